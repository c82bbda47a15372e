/*
 * Exercises the recording data layer under Robolectric against a real database file: call
 * recordings, favourites, contact updates, the ignore list, the custom list, voice memos, expiry
 * deletes, and opening a version-one file through the migration. setUp clears the static database
 * instance, and each test then calls open() to build a new RecordRepository and RecordViewModel.
 * Reads go through LiveData observed by hand-made started lifecycle owners. Writes go through the
 * repository, the view model or the task classes, whose execute().get() returns the task's result
 * to the test. Each waitFor condition marks a state the asynchronous deliveries must reach before
 * the assertions that follow.
 */
package app.recorder.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.recording.model.RecordingItem;
import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;

/** The data jobs as the app's screens and services call them, on a real database. */
@RunWith(RobolectricTestRunner.class)
public class RecordRepositoryTest {

    private Application app;
    private RecordRepository repository;
    private RecordViewModel viewModel;
    /** The observing owners, held as a screen holds its own. */
    private final List<LifecycleOwner> owners = new ArrayList<>();
    /**
     * Counts every delivery to every observer made by observe(), across all lists at once; the
     * first test waits for 2, one initial delivery for each of its two queries.
     */
    private int deliveries;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Clearing the static instance makes the next open() build a new database object, so an
        // instance held from an earlier test is not reused.
        RoomDBDatabase_dice.instance = null;
    }

    /**
     * Kept out of setUp because the migration test must write its version-one file before anything
     * opens the database.
     */
    private void open() {
        repository = new RecordRepository(app);
        viewModel = new RecordViewModel(app);
    }

    /**
     * The random id keeps rows from colliding on the primary key. Every other field is fixed apart
     * from type and expiry, and newTime is the current time in milliseconds, as a string.
     */
    private static Recording call(String type, String expiry) {
        return new Recording(UUID.randomUUID().toString(), "Rec_1", "Unknown", "03001234567", "/rec/Rec_1", type,
                "01/05/2030", expiry, "1:05 PM", Long.toString(System.currentTimeMillis()), "00:42", false, false);
    }

    /**
     * Same idea for a voice memo: a random id, a fixed name and path, and only the expiry varying
     * between calls.
     */
    private static RecordingItem memo(String expiry) {
        return new RecordingItem(UUID.randomUUID().toString(), "Recording.1", "/memo/1", "01-05-2030", expiry,
                "2:00 PM", Long.toString(System.currentTimeMillis()), "00:10", false, false);
    }

    /** Observes as a started screen would; the list holds the latest value delivered. */
    private <T> List<T> observe(LiveData<List<T>> data) {
        // The returned list is the same object the observer refills, so a caller can hold it and
        // check its size after later writes.
        List<T> seen = new ArrayList<>();
        // A minimal owner backed by a LifecycleRegistry, so the test sets its lifecycle state
        // itself instead of running an activity.
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        owners.add(owner);
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        // LiveData delivers only to owners that are at least STARTED, which is why the owner is
        // moved to ON_START first; the current value is then delivered, so an observer attached
        // after a write still sees that write.
        data.observe(owner, list -> {
            deliveries++;
            // Clears before adding, so the list mirrors the query's latest result rather than a
            // history of results.
            seen.clear();
            seen.addAll(list);
        });
        return seen;
    }

    @Test
    public void savedCallRecordingIsListedUnderItsTypeAndArrivesAtTheObserver() throws Exception {
        open();
        // Reads through the view model's repository, as a screen would, while the writes below use
        // the separate RecordRepository built in open().
        List<Recording> incoming = observe(viewModel.repository.getRecordingsByType("incoming"));
        List<Recording> outgoing = observe(viewModel.repository.getRecordingsByType("outgoing"));
        // Both observers first get an initial delivery of the empty tables; waiting for two
        // deliveries means the size change that follows can only come from the insert.
        waitFor(() -> deliveries == 2);
        assertTrue(incoming.isEmpty());
        Recording recording = call("incoming", "n.a");
        repository.insertRecording(recording);
        waitFor(() -> incoming.size() == 1);
        assertEquals(recording.id, incoming.get(0).id);
        assertEquals("Rec_1", incoming.get(0).fileName);
        assertEquals("03001234567", incoming.get(0).number);
        // An incoming row must not show up in the outgoing query.
        assertTrue(outgoing.isEmpty());
    }

    @Test
    public void favouriteIsSetAndCleared() throws Exception {
        open();
        Recording recording = call("outgoing", "n.a");
        repository.insertRecording(recording);
        // The favourites query on the view model's DAO; true selects favourite rows, as the check
        // on the favourite field below confirms.
        List<Recording> favourites = observe(viewModel.recordDao.observeRecordingsByState(true));
        // Returns the number of changed rows, 1 for the single matching id.
        assertEquals(1, repository.updateFavourite(recording.id, true));
        waitFor(() -> favourites.size() == 1 && favourites.get(0).favourite);
        // Clears the flag through the view model rather than the repository, so both write paths
        // are covered; the row then drops out of the favourites list.
        viewModel.setFavourite(recording.id, false);
        waitFor(favourites::isEmpty);
    }

    @Test
    public void callerNameAndNumberAreUpdated() throws Exception {
        open();
        Recording recording = call("outgoing", "n.a");
        repository.insertRecording(recording);
        // Runs the contact update as a task and blocks on its result, the number of rows changed.
        int result = new RecordDatabaseHelper.UpdateContactTask(new WeakReference<>(app), recording.id,
                "Ayesha", "+923001234567").execute().get();
        assertEquals(1, result);
        // Observed only after the update, so the very first delivery already carries the new name
        // and number.
        List<Recording> outgoing = observe(viewModel.repository.getRecordingsByType("outgoing"));
        waitFor(() -> outgoing.size() == 1);
        assertEquals("Ayesha", outgoing.get(0).name);
        assertEquals("+923001234567", outgoing.get(0).number);
    }

    @Test
    public void oneRecordingIsDeleted() throws Exception {
        open();
        Recording kept = call("incoming", "n.a");
        Recording deleted = call("incoming", "n.a");
        repository.insertRecording(kept);
        repository.insertRecording(deleted);
        List<Recording> incoming = observe(viewModel.repository.getRecordingsByType("incoming"));
        waitFor(() -> incoming.size() == 2);
        // The delete task is given the Recording object itself and returns 1; the other row of the
        // same type must stay.
        int result = new RecordRepository.DeleteRecordingTask(new WeakReference<>(repository.dao)).execute(deleted).get();
        assertEquals(1, result);
        waitFor(() -> incoming.size() == 1);
        assertEquals(kept.id, incoming.get(0).id);
    }

    @Test
    public void ignoreListAddCheckAndRemove() throws Exception {
        open();
        RecordingDetails details = new RecordingDetails(UUID.randomUUID().toString(), "Bilal", "03331234567");
        new RecordRepository.InsertIgnoreTask(new WeakReference<>(repository.dao), new WeakReference<>(repository)).execute(details);
        // isSaved is true once the number is on the ignore list, and false again after the delete
        // by number further down.
        assertTrue(repository.isSaved("03331234567"));
        List<RecordingDetails> ignored = observe(viewModel.ignoreList);
        waitFor(() -> ignored.size() == 1);
        // The name passed as the second constructor argument is read back through the path field.
        assertEquals("Bilal", ignored.get(0).path);
        // Deletes by number, not by id, and returns the count of rows removed.
        assertEquals(1, repository.deleteIgnoreListNumber("03331234567"));
        assertFalse(repository.isSaved("03331234567"));
    }

    @Test
    public void customListAddCheckAndDelete() throws Exception {
        open();
        // A different RecordingItem class from the memo one imported at the top, built from an id,
        // a name and a number.
        e.c.a.a.a.o0.model.RecordingItem item = new e.c.a.a.a.o0.model.RecordingItem(UUID.randomUUID().toString(), "Sana", "03211234567");
        viewModel.addCustomListEntry(item);
        assertTrue(repository.isInCustomList("03211234567"));
        // A number that was never added must not match, so the check is not simply true for any
        // input.
        assertFalse(repository.isInCustomList("03000000000"));
        // Takes the item itself and returns 1 for the removed row.
        int result = new RecordRepository.DeleteTask(new WeakReference<>(repository.dao)).execute(item).get();
        assertEquals(1, result);
        assertFalse(repository.isInCustomList("03211234567"));
    }

    @Test
    public void voiceMemoIsSavedListedAndDeleted() throws Exception {
        open();
        // Observed before saving, so the list goes from empty to one row and back to empty.
        List<RecordingItem> memos = observe(viewModel.memos);
        RecordingItem item = memo("n.a");
        repository.saveMemo(item);
        waitFor(() -> memos.size() == 1);
        assertEquals("/memo/1", memos.get(0).path);
        // Removes the memo by the item and returns the row count.
        int result = new RecordRepository.DeleteMemoTask(new WeakReference<>(repository.dao)).execute(item).get();
        assertEquals(1, result);
        waitFor(memos::isEmpty);
    }

    @Test
    public void expiryDeletesRemoveOnlyRowsExpiringThatDay() throws Exception {
        open();
        // Two calls and two memos whose expiry dates differ by one day; deleting with the earlier
        // date must leave exactly one of each.
        Recording today = call("incoming", "01-06-2030");
        Recording later = call("incoming", "02-06-2030");
        RecordingItem memoToday = memo("01-06-2030");
        RecordingItem memoLater = memo("02-06-2030");
        repository.insertRecording(today);
        repository.insertRecording(later);
        repository.saveMemo(memoToday);
        repository.saveMemo(memoLater);
        // Both tasks share one DAO reference. Each takes an expiry date and returns 1, so neither
        // touches the other's table: if the call delete had also removed the memo, the memo task
        // would return 0.
        WeakReference<RecordDao> dao = new WeakReference<>(viewModel.recordDao);
        assertEquals(1, (int) new RecordViewModel.DeleteCallRecordingsTask(dao).execute("01-06-2030").get());
        assertEquals(1, (int) new RecordViewModel.DeleteVoiceRecordingsTask(dao).execute("01-06-2030").get());
        // Observed only after the deletes, so the first delivery already reflects them.
        List<Recording> calls = observe(viewModel.repository.getRecordingsByType("incoming"));
        List<RecordingItem> memos = observe(viewModel.memos);
        waitFor(() -> calls.size() == 1 && memos.size() == 1);
        assertEquals(later.id, calls.get(0).id);
        assertEquals(memoLater.id, memos.get(0).id);
    }

    @Test
    public void versionOneDatabaseOpensThroughTheMigrationWithItsRows() throws Exception {
        // The parent directory is created first because openOrCreateDatabase does not create
        // missing directories; the file name is the one open() finds it under.
        app.getDatabasePath("roomDB_callrecorder").getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("roomDB_callrecorder"), null);
        // A hand-written version-one schema: the call table has no newTime column, which the
        // migration must supply.
        v1.execSQL("CREATE TABLE `tbl_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isIgnoreListed` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        v1.execSQL("CREATE TABLE `tbl_ignorelistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE UNIQUE INDEX `index_tbl_ignorelistNumber_Number` ON `tbl_ignorelistNumber` (`Number`)");
        v1.execSQL("CREATE TABLE `tbl_voice_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `Path` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
        v1.execSQL("CREATE TABLE `tbl_customlistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        v1.execSQL("CREATE UNIQUE INDEX `index_tbl_customlistNumber_Number` ON `tbl_customlistNumber` (`Number`)");
        // The table Room keeps its own record in, with one row, so the file looks like one Room
        // created.
        v1.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        v1.execSQL("INSERT INTO room_master_table VALUES(42, 'version-one-hash')");
        // One incoming call stored as favourite (isFavourite 1) and one memo, to check that rows
        // survive the migration.
        v1.execSQL("INSERT INTO tbl_recordings VALUES('c1', 'Rec_old', 'Umar', '0300', '/rec/old', 'incoming', '01/01/2020', 'n.a', '9:00 AM', '00:30', 1, 0, 0, 0)");
        v1.execSQL("INSERT INTO tbl_voice_recordings VALUES('v1', 'Recording.old', '/memo/old', '01-01-2020', 'n.a', '9:05 AM', '00:05', 0, 0)");
        // Marking the file as version 1 is what makes the next open run the migration.
        v1.setVersion(1);
        v1.close();

        open();
        List<Recording> incoming = observe(viewModel.repository.getRecordingsByType("incoming"));
        List<RecordingItem> memos = observe(viewModel.memos);
        waitFor(() -> incoming.size() == 1 && memos.size() == 1);
        assertEquals("Umar", incoming.get(0).name);
        assertTrue(incoming.get(0).favourite);
        // The column missing from the version-one table comes back as an empty string.
        assertEquals("", incoming.get(0).newTime);
        assertEquals("Recording.old", memos.get(0).name);
        // A save after migrating checks that the migrated memo table still accepts new rows.
        repository.saveMemo(memo("n.a"));
        waitFor(() -> memos.size() == 2);
    }
}
