// Stand-in for androidx.room.util.CursorUtil (served only as an AAR): getColumnIndexOrThrow(...)
// finds a column, also under its back-quoted name, and throws when it is absent.
package androidx.room.util;

import android.database.Cursor;

public class CursorUtil {

    private CursorUtil() {
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        if (index < 0) {
            index = cursor.getColumnIndex("`" + name + "`");
        }
        if (index < 0) {
            throw new IllegalArgumentException("column '" + name + "' does not exist");
        }
        return index;
    }
}
