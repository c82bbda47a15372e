// Stand-in for Room's RoomSQLiteQuery (served only as an AAR): a query's SQL with its bound
// arguments (s = long, d = string, i = null), kept across every run of the query.
package d.t;

import java.util.Arrays;

public class m {
    public final String sql;
    private final Object[] bindings;

    private m(String sql, int argCount) {
        this.sql = sql;
        this.bindings = new Object[argCount];
    }

    public static m B(String sql, int argCount) {
        return new m(sql, argCount);
    }

    public void s(int index, long value) {
        bindings[index - 1] = value;
    }

    public void d(int index, String value) {
        bindings[index - 1] = value;
    }

    public void i(int index) {
        bindings[index - 1] = null;
    }

    /** Releases the query; nothing is pooled, so there is nothing to give back. */
    public void C() {
    }

    Object[] args() {
        return Arrays.copyOf(bindings, bindings.length);
    }
}
