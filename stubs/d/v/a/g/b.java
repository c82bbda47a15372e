// Stand-in for androidx.sqlite's FrameworkSQLiteOpenHelper (served only as an AAR): an
// android.database.sqlite.SQLiteOpenHelper at the callback's version that hands create, upgrade
// and open on to the callback.
package d.v.a.g;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import d.v.a.c_2;

public class b implements c_2 {
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase wrappedDatabase;
    private d.v.a.b wrapped;

    public b(Context context, String name, final c_2.a callback, boolean useNoBackupDirectory) {
        helper = new SQLiteOpenHelper(context, name, null, callback.version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                callback.onCreate(wrap(db));
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                callback.onUpgrade(wrap(db), oldVersion, newVersion);
            }

            @Override
            public void onOpen(SQLiteDatabase db) {
                callback.onOpen(wrap(db));
            }
        };
    }

    private synchronized d.v.a.b wrap(SQLiteDatabase db) {
        if (wrappedDatabase != db) {
            wrappedDatabase = db;
            wrapped = new d.v.a.b(db);
        }
        return wrapped;
    }

    @Override
    public d.v.a.b getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
