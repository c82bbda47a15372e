// Stand-in for Room's RoomOpenHelper (served only as an AAR): the open helper's callback. It creates
// the schema through the delegate (a), migrates an older database along the configured migrations
// and checks the result (g), and on open checks the identity hash kept in room_master_table.
package d.t;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public class l extends SupportSQLiteOpenHelper.Callback {
    private final c_2 configuration;
    private final a delegate;
    private final String identityHash;
    private final String legacyHash;

    public l(c_2 configuration, a delegate, String identityHash, String legacyHash) {
        super(delegate.version);
        this.configuration = configuration;
        this.delegate = delegate;
        this.identityHash = identityHash;
        this.legacyHash = legacyHash;
    }

    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        delegate.a(db);
        updateIdentity(db);
        delegate.c(db);
    }

    @Override
    public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
        List<d.t.r.a> path = migrationPath(oldVersion, newVersion);
        if (path == null) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion
                    + " was required but not found. Please provide the necessary Migration path via"
                    + " RoomDatabase.Builder.addMigration(Migration ...).");
        }
        delegate.f(db);
        for (d.t.r.a migration : path) {
            migration.a(db);
        }
        b result = delegate.g(db);
        if (!result.isValid) {
            throw new IllegalStateException("Migration didn't properly handle: " + result.expectedFoundMsg);
        }
        delegate.e(db);
        updateIdentity(db);
    }

    @Override
    public void onOpen(SupportSQLiteDatabase db) {
        checkIdentity(db);
        delegate.d(db);
    }

    /** Each step goes as far toward the target as one migration from the current version reaches. */
    private List<d.t.r.a> migrationPath(int from, int to) {
        List<d.t.r.a> path = new ArrayList<>();
        while (from < to) {
            d.t.r.a best = null;
            for (d.t.r.a migration : configuration.migrations) {
                int end = migration.endVersion;
                if (migration.startVersion == from && end > from && end <= to
                        && (best == null || end > best.endVersion)) {
                    best = migration;
                }
            }
            if (best == null) {
                return null;
            }
            path.add(best);
            from = best.endVersion;
        }
        return path;
    }

    private void checkIdentity(SupportSQLiteDatabase db) {
        if (hasRoomMasterTable(db)) {
            String found = null;
            Cursor cursor = db.query("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1");
            try {
                if (cursor.moveToFirst()) {
                    found = cursor.getString(0);
                }
            } finally {
                cursor.close();
            }
            if (!identityHash.equals(found) && !legacyHash.equals(found)) {
                throw new IllegalStateException("Room cannot verify the data integrity. Looks like you've changed schema"
                        + " but forgot to update the version number.");
            }
        } else {
            b result = delegate.g(db);
            if (!result.isValid) {
                throw new IllegalStateException("The database has an invalid schema: " + result.expectedFoundMsg);
            }
            delegate.e(db);
            updateIdentity(db);
        }
    }

    private static boolean hasRoomMasterTable(SupportSQLiteDatabase db) {
        Cursor cursor = db.query("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = 'room_master_table'");
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    private void updateIdentity(SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        SupportSQLiteStatement statement = db.compileStatement("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)");
        statement.bindString(1, identityHash);
        statement.executeInsert();
    }

    /** RoomOpenHelper.Delegate for one schema version, written by the generated database class. */
    public abstract static class a {
        public final int version;

        public a(int version) {
            this.version = version;
        }

        /** Creates all tables. */
        public abstract void a(SupportSQLiteDatabase db);

        /** Drops all tables. */
        public abstract void b(SupportSQLiteDatabase db);

        /** After the tables are created. */
        public abstract void c(SupportSQLiteDatabase db);

        /** When the database opens. */
        public abstract void d(SupportSQLiteDatabase db);

        /** After a migration. */
        public void e(SupportSQLiteDatabase db) {
        }

        /** Before a migration. */
        public void f(SupportSQLiteDatabase db) {
        }

        /** Compares the tables in the database with those the entities expect. */
        public abstract b g(SupportSQLiteDatabase db);
    }

    /** The outcome of a schema check, with the expected and found layouts when they differ. */
    public static class b {
        public final boolean isValid;
        public final String expectedFoundMsg;

        public b(boolean isValid, String expectedFoundMsg) {
            this.isValid = isValid;
            this.expectedFoundMsg = expectedFoundMsg;
        }
    }
}
