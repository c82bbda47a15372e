// Stand-in for Room's EntityDeletionOrUpdateAdapter (served only as an AAR): f(entity) binds the
// entity with e(...), runs the DELETE or UPDATE and returns the number of rows it changed.
package d.t;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class e_2<T> extends p {

    public e_2(k database) {
        super(database);
    }

    public abstract void e(SupportSQLiteStatement statement, T entity);

    public final int f(T entity) {
        SupportSQLiteStatement statement = a();
        try {
            e(statement, entity);
            return statement.executeUpdateDelete();
        } finally {
            d(statement);
        }
    }
}
