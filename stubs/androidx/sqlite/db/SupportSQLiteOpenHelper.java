// Stand-in for androidx.sqlite.db.SupportSQLiteOpenHelper (served only as an AAR): opens the
// database, and tells its Callback to create, upgrade or open it.
package androidx.sqlite.db;

public interface SupportSQLiteOpenHelper {

    SupportSQLiteDatabase getWritableDatabase();

    /** The open helper's callback, for one schema version. */
    abstract class Callback {
        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public abstract void onCreate(SupportSQLiteDatabase db);

        public abstract void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion);

        public void onOpen(SupportSQLiteDatabase db) {
        }
    }
}
