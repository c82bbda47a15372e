// Stand-in for androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper (served only as an AAR): an
// android.database.sqlite.SQLiteOpenHelper at the callback's version that hands create, upgrade
// and open on to the callback.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

public class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final SQLiteOpenHelper helper;
    private SQLiteDatabase wrappedDatabase;
    private SupportSQLiteDatabase wrapped;

    /**
     * useNoBackupDirectory is ignored; the library, given true, stores a named database in the
     * no-backup directory.
     */
    public FrameworkSQLiteOpenHelper(Context context, String name, final SupportSQLiteOpenHelper.Callback callback, boolean useNoBackupDirectory) {
        // Unlike the library, onConfigure and onDowngrade never reach the callback.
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

    private synchronized SupportSQLiteDatabase wrap(SQLiteDatabase db) {
        if (wrappedDatabase != db) {
            wrappedDatabase = db;
            wrapped = new SupportSQLiteDatabase(db);
        }
        return wrapped;
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return wrap(helper.getWritableDatabase());
    }
}
