// Stand-in for androidx.sqlite's SupportSQLiteStatement (served only as an AAR), built on
// android.database.sqlite.SQLiteStatement: i = bindNull, d = bindString, s = bindLong,
// f = executeUpdateDelete.
package d.v.a;

import android.database.sqlite.SQLiteStatement;

public class f_2 {
    private final SQLiteStatement statement;

    public f_2(SQLiteStatement statement) {
        this.statement = statement;
    }

    public void i(int index) {
        statement.bindNull(index);
    }

    public void d(int index, String value) {
        statement.bindString(index, value);
    }

    public void s(int index, long value) {
        statement.bindLong(index, value);
    }

    public int f() {
        return statement.executeUpdateDelete();
    }

    public long executeInsert() {
        return statement.executeInsert();
    }
}
