// Stand-in for androidx.room.Room (served only as an AAR): databaseBuilder(...) starts the builder
// of a Room database of the given class and file name.
package androidx.room;

import android.content.Context;

public class Room {

    private Room() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> klass, String name) {
        return new RoomDatabase.Builder<>(context, klass, name);
    }
}
