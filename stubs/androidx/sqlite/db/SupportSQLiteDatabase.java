// Stand-in for androidx.sqlite.db.SupportSQLiteDatabase (served only as an AAR), built on
// android.database.sqlite.SQLiteDatabase; queries bind typed values.
package androidx.sqlite.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Wraps a framework SQLiteDatabase as a class, where Room's SupportSQLiteDatabase is an interface.
 */
public class SupportSQLiteDatabase {
    private final SQLiteDatabase database;

    public SupportSQLiteDatabase(SQLiteDatabase database) {
        this.database = database;
    }

    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    /** Runs a query whose i-th argument (from 0) is bound as null, a long, a double or a string. */
    public Cursor query(String sql, Object[] bindArgs) {
        final Object[] args = bindArgs == null ? new Object[0] : bindArgs;
        return database.rawQueryWithFactory((db, driver, table, query) -> {
            for (int i = 0; i < args.length; i++) {
                Object arg = args[i];
                if (arg == null) {
                    query.bindNull(i + 1);
                } else if (arg instanceof Long) {
                    query.bindLong(i + 1, (Long) arg);
                } else if (arg instanceof Double) {
                    query.bindDouble(i + 1, (Double) arg);
                } else {
                    // Integer, byte[], Boolean and any other type are bound here as their
                    // toString() text. Room's binding binds the supported types by kind and throws
                    // for others.
                    query.bindString(i + 1, arg.toString());
                }
            }
            return new SQLiteCursor(driver, table, query);
        }, sql, null, null);
    }

    public Cursor query(String sql) {
        return query(sql, null);
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        return new SupportSQLiteStatement(database.compileStatement(sql));
    }

    public void beginTransaction() {
        database.beginTransaction();
    }

    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public void endTransaction() {
        database.endTransaction();
    }

    public boolean inTransaction() {
        return database.inTransaction();
    }
}
