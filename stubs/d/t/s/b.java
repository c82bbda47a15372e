// Stand-in for Room's DBUtil (served only as an AAR): c(...) runs a query on the database; a(db)
// drops the sync triggers of full-text tables before a migration.
package d.t.s;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import d.t.k;
import d.t.m;

public final class b {

    private b() {
    }

    public static Cursor c(k db, m query, boolean maybeCopy, CancellationSignal signal) {
        return db.query(query, signal);
    }

    public static void a(SupportSQLiteDatabase db) {
        List<String> triggers = new ArrayList<>();
        Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
        try {
            while (cursor.moveToNext()) {
                triggers.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String trigger : triggers) {
            if (trigger.startsWith("room_fts_content_sync_")) {
                db.execSQL("DROP TRIGGER IF EXISTS " + trigger);
            }
        }
    }
}
