package app.recorder.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.LiveData;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.recording.model.RecordingItem;
import e.c.a.a.a.o0.recording.Recording;

/** The database as the app opens it: a version-one file is migrated with its rows kept. */
@RunWith(RobolectricTestRunner.class)
public class RecordRepositoryTest {

    private Application app;
    /** The observing owners, held as a screen holds its own. */
    private final List<LifecycleOwner> owners = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        RoomDBDatabase_dice.instance = null;
    }

    /** Observes as a started screen would; the list holds the latest value delivered. */
    private <T> List<T> observe(LiveData<List<T>> data) {
        List<T> seen = new ArrayList<>();
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        owners.add(owner);
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        data.observe(owner, list -> {
            seen.clear();
            seen.addAll(list);
        });
        return seen;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not met within 5 s");
    }

    @Test
    public void versionOneDatabaseOpensThroughTheMigrationWithItsRows() throws Exception {
        app.getDatabasePath("roomDB_callrecorder").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("roomDB_callrecorder"), null);
        v1.execSQL("CREATE TABLE `tbl_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isIgnoreListed` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        v1.execSQL("CREATE TABLE `tbl_ignorelistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE UNIQUE INDEX `index_tbl_ignorelistNumber_Number` ON `tbl_ignorelistNumber` (`Number`)");
        v1.execSQL("CREATE TABLE `tbl_voice_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `Path` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        v1.execSQL("CREATE TABLE `tbl_customlistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE UNIQUE INDEX `index_tbl_customlistNumber_Number` ON `tbl_customlistNumber` (`Number`)");
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES(42, 'version-one-hash')");
        v1.execSQL("INSERT INTO tbl_recordings VALUES('c1', 'Rec_old', 'Umar', '0300', '/rec/old', 'incoming', '01/01/2020', 'n.a', '9:00 AM', '00:30', 1, 0, 0, 0)");
        v1.execSQL("INSERT INTO tbl_voice_recordings VALUES('v1', 'Recording.old', '/memo/old', '01-01-2020', 'n.a', '9:05 AM', '00:05', 0, 0)");
        v1.setVersion(1);
        v1.close();

        RecordViewModel viewModel = new RecordViewModel(app);
        List<Recording> incoming = observe(viewModel.repository.getRecordingsByType("incoming"));
        List<RecordingItem> memos = observe(viewModel.memos);
        waitFor(() -> incoming.size() == 1 && memos.size() == 1);
        assertEquals("Umar", incoming.get(0).name);
        assertTrue(incoming.get(0).favourite);
        assertEquals("", incoming.get(0).newTime);
        assertEquals("Recording.old", memos.get(0).name);
        viewModel.repository.saveMemo(new RecordingItem("v2", "Recording.new", "/memo/new", "01-05-2030", "n.a",
                "2:00 PM", Long.toString(System.currentTimeMillis()), "00:10", false, false));
        waitFor(() -> memos.size() == 2);
    }
}
