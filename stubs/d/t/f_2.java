// Stand-in for Room's EntityInsertionAdapter (served only as an AAR): f(entity) binds the entity
// with e(...) and runs the INSERT.
package d.t;

import androidx.sqlite.db.SupportSQLiteStatement;

public abstract class f_2<T> extends p {

    public f_2(k database) {
        super(database);
    }

    public abstract void e(SupportSQLiteStatement statement, T entity);

    public final void f(T entity) {
        SupportSQLiteStatement statement = a();
        try {
            e(statement, entity);
            statement.executeInsert();
        } finally {
            d(statement);
        }
    }
}
