// Stand-in for androidx.room.Room (served only as an AAR): databaseBuilder(...) starts the builder
// of a Room database of the given class and file name.
package androidx.room;

import android.content.Context;

import d.t.k;

public class Room {

    private Room() {
    }

    public static <T extends k> k.a<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new k.a<>(context, klass, name);
    }
}
