// Stand-in for Room's EntityInsertionAdapter (served only as an AAR): f(entity) binds the entity
// with e(...) and runs the INSERT.
package d.t;

public abstract class f_2<T> extends p {

    public f_2(k database) {
        super(database);
    }

    public abstract void e(d.v.a.f_2 statement, T entity);

    public final void f(T entity) {
        d.v.a.f_2 statement = a();
        try {
            e(statement, entity);
            statement.executeInsert();
        } finally {
            d(statement);
        }
    }
}
