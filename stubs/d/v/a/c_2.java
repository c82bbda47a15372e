// Stand-in for androidx.sqlite's SupportSQLiteOpenHelper (served only as an AAR): opens the
// database, and tells its callback (a) to create, upgrade or open it.
package d.v.a;

public interface c_2 {

    b getWritableDatabase();

    /** The open helper's callback, for one schema version. */
    abstract class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        public abstract void onCreate(b db);

        public abstract void onUpgrade(b db, int oldVersion, int newVersion);

        public void onOpen(b db) {
        }
    }
}
