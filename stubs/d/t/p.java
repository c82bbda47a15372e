// Stand-in for Room's SharedSQLiteStatement (served only as an AAR): compiles its SQL (c()) once and
// lends that statement to one user at a time (a() acquires, d() releases; a_4 is the lock).
package d.t;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class p {
    public final AtomicBoolean a_4 = new AtomicBoolean(false);
    public volatile SupportSQLiteStatement c;
    private final k database;

    public p(k database) {
        this.database = database;
    }

    public abstract String c();

    public SupportSQLiteStatement a() {
        database.a();
        if (a_4.compareAndSet(false, true)) {
            if (c == null) {
                c = database.compileStatement(c());
            }
            return c;
        }
        return database.compileStatement(c());
    }

    public void d(SupportSQLiteStatement statement) {
        if (statement == c) {
            a_4.set(false);
        }
    }
}
