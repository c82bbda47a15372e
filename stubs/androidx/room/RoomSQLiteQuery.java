// Stand-in for androidx.room.RoomSQLiteQuery (served only as an AAR): a query's SQL with its bound
// arguments, kept across every run of the query.
package androidx.room;

import java.util.Arrays;

public class RoomSQLiteQuery {
    final String sql;
    private final Object[] bindings;

    private RoomSQLiteQuery(String sql, int argCount) {
        this.sql = sql;
        this.bindings = new Object[argCount];
    }

    public static RoomSQLiteQuery acquire(String sql, int argCount) {
        return new RoomSQLiteQuery(sql, argCount);
    }

    public void bindLong(int index, long value) {
        bindings[index - 1] = value;
    }

    public void bindString(int index, String value) {
        bindings[index - 1] = value;
    }

    public void bindNull(int index) {
        bindings[index - 1] = null;
    }

    /** Releases the query; nothing is pooled, so there is nothing to give back. */
    public void release() {
    }

    Object[] args() {
        return Arrays.copyOf(bindings, bindings.length);
    }
}
