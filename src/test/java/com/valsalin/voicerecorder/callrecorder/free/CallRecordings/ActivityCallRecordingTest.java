/*
 * Drives the call recordings screen, the favourites screen, the contact picker and the home screen
 * under Robolectric. Rows are written straight through the DAO, and their audio entries go into a
 * test media store provider. Each test saves its data first, starts a screen with setup() and
 * waits until the lists have attached their rows. It then acts through clicks on row views, the
 * popup row menu and the latest alert dialog. The static helpers find views by id, so they follow
 * the row and screen layouts. setUp clears the database singleton, and tearDown takes the last
 * started screen through pause, stop and destroy.
 */
package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.MainActivity;
import com.valsalin.voicerecorder.callrecorder.free.R;

import app.calls.incoming.IncomingCallsFragment;
import app.recorder.data.RecordRepository;
import e.c.a.a.a.o0.recording.Recording;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import stubs.media.MediaStoreProvider;

/** The call recordings screen, its row menu and the favourites screen, on rows saved through the data layer. */
@RunWith(RobolectricTestRunner.class)
public class ActivityCallRecordingTest {

    RecordRepository repository;
    ActivityController<?> controller;

    @Before
    public void setUp() {
        RoomDBDatabase_dice.instance = null;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // Every media source reports a length of 60000 ms and no preparation delay, so a player
        // can start at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        repository = new RecordRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Only the most recently started screen is kept, so in a test that starts two screens,
        // only the second is torn down here.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Saves a call recording as the recorders do: a row, and its audio in the media store under Music/CallRecorderApp/<type>/. */
    Uri save(String id, String caller, String number, String type, String newTime) throws Exception {
        // The same name is used for the row, the media title and, with .amr appended, the display
        // name.
        String fileName = "rec_" + id;
        // The time is "10:0" plus the id, giving 10:01 and 10:02 for ids "1" and "2". The path
        // under /none/ is not on disk; the audio lives in the media store instead.
        Recording recording = new Recording(id, fileName, caller, number, "/none/" + fileName, type, "16-12-2026",
                "16-01-2027", "10:0" + id, newTime, "00:42", false, false);
        // The insert runs on its own thread, and join waits for it to finish, so the row exists
        // before any screen queries.
        Thread insert = new Thread(() -> repository.dao.insertRecording(recording));
        insert.start();
        insert.join();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, fileName);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, fileName + ".amr");
        values.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/CallRecorderApp/" + type + "/");
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The provider assigns a file path in the _data column; an empty file is created there so
        // that deletes can be checked on disk.
        File file = new File(mediaPath(uri));
        assertTrue(file.createNewFile());
        return uri;
    }

    static String mediaPath(Uri uri) {
        // Returns null when the query finds no row, which is how exists() tells that an entry was
        // removed.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    <T extends android.app.Activity> T start(Class<T> screen) {
        // setup() runs the screen through create, start and resume and makes it visible, so its
        // lists can lay out rows right away.
        ActivityController<T> started = Robolectric.buildActivity(screen).setup();
        controller = started;
        return started.get();
    }

    static IncomingCallsFragment incoming(ActivityCallRecording_dice activity) {
        // A FragmentPagerAdapter tags its pages as android:switcher:<pager id>:<position>;
        // position 0 is the incoming tab.
        return (IncomingCallsFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":0");
    }

    static String name(RecyclerView list, int row) {
        // Reads an attached child view, so it sees only rows the RecyclerView has laid out.
        return ((TextView) list.getChildAt(row).findViewById(R.id.txtName)).getText().toString();
    }

    /** Opens the row's menu and clicks the item with that title. */
    static void menu(RecyclerView list, int row, String title) {
        // The popup is taken as the latest one shown, so the menu button must open it during the
        // click.
        list.getChildAt(row).findViewById(R.id.menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().equals(title)) {
                // Calls the popup's listener with the matching item, as a tap on that item would.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        // A title that is not in the menu fails the test instead of passing silently.
        throw new AssertionError("no menu item " + title);
    }

    static void confirm() {
        // Clicks the positive button of the newest alert dialog, then idles the main looper so the
        // work it posts has run before any checks.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the media store still lists the entry and its file is on disk. */
    static boolean exists(Uri uri, String path) {
        // True if either the media entry or the file remains, so a false result means both are
        // gone.
        return mediaPath(uri) != null || new File(path).exists();
    }

    @Test
    public void incomingTabListsIncomingRowsOnly() throws Exception {
        save("1", "Alice", "+923001111111", "incoming", "1");
        save("2", "Omar", "+923002222222", "outgoing", "2");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView incoming = activity.findViewById(R.id.recycleviewIncoming);
        RecyclerView outgoing = activity.findViewById(R.id.recycleviewOutgoing);
        waitFor(() -> incoming.getChildCount() == 1 && outgoing.getChildCount() == 1);

        assertEquals("Alice", name(incoming, 0));
        assertEquals("Omar", name(outgoing, 0));
        // Both lists are laid out, but only the incoming tab is on screen at first.
        assertTrue(incoming.isShown());
        assertFalse(outgoing.isShown());
    }

    @Test
    public void searchNarrowsAndTheSearchedRowIsPlayed() throws Exception {
        save("1", "Bilal", "+923001111111", "incoming", "1");
        save("2", "Alice", "+923002222222", "incoming", "2");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 2);
        // The second saved row is listed first, so the list is not in insertion order.
        assertEquals("Alice", name(list, 0));

        ((EditText) activity.findViewById(R.id.et_search)).setText("bil");
        // The filter applies as soon as the text is set, with no wait, and "bil" matches its row
        // regardless of case.
        assertEquals(1, list.getChildCount());
        assertEquals("Bilal", name(list, 0));

        list.getChildAt(0).performClick();
        android.app.Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        assertEquals("Bilal", ((TextView) player.findViewById(R.id.txt_name)).getText().toString());
        IncomingCallsFragment fragment = incoming(activity);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(fragment.mediaPlayer).getState());
        // The index recorded is the played row's place in the unfiltered list (second, so 1), not
        // its filtered index 0.
        assertEquals(1, fragment.selectedPosition);
    }

    @Test
    public void favouriteFromTheRowMenuIsListedOnTheFavouritesScreen() throws Exception {
        save("1", "Alice", "+923001111111", "incoming", "1");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 1);

        menu(list, 0, "Add to Favourite");
        // Checks the flag on the adapter's data, because the menu's write reaches the list
        // asynchronously.
        waitFor(() -> incoming(activity).adapter.recordings.get(0).favourite);

        // The separate favourites screen must list the row that was marked on the first screen.
        ActivityFavouriteRecording_dice favourites = start(ActivityFavouriteRecording_dice.class);
        RecyclerView favouriteList = favourites.findViewById(R.id.recycleviewFavourite);
        waitFor(() -> favouriteList.getChildCount() == 1);
        assertEquals("Alice", name(favouriteList, 0));

        // Closing the player after a pause releases it, as it does a playing one.
        favouriteList.getChildAt(0).performClick();
        // The player is captured before closing, because closing clears the screen's field.
        MediaPlayer player = favourites.mediaPlayer;
        favourites.pauseButton.performClick();
        favourites.playerDialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // END is the shadow player's state after release().
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        assertNull(favourites.mediaPlayer);
    }

    @Test
    public void selectAllGreysEveryRowOnBothTabsAsItIsTapped() throws Exception {
        save("1", "Alice", "+923001111111", "incoming", "1");
        save("2", "Omar", "+923002222222", "outgoing", "2");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        int[] lists = {R.id.recycleviewIncoming, R.id.recycleviewOutgoing};
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = activity.findViewById(lists[tab]);
            waitFor(() -> list.getChildCount() == 1);
            // Each tab is made current before its select-all button is tapped; the button is found
            // through the list's parent, so each tab has its own.
            activity.binding.viewPager.setCurrentItem(tab);
            ((View) list.getParent()).findViewById(R.id.select_all).performClick();
            // The rows are redrawn on the main thread as the tap runs: the list is drawn only there.
            assertEquals(activity.getColor(R.color.midgrey), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());
        }
    }

    @Test
    public void deleteFromTheRowMenuRemovesRowAndFile() throws Exception {
        Uri audio = save("1", "Alice", "+923001111111", "incoming", "1");
        // The file path is read first, because after the delete the media entry that holds it is
        // gone.
        String file = mediaPath(audio);
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 1);

        menu(list, 0, "Delete");
        confirm();
        waitFor(() -> list.getChildCount() == 0);
        assertFalse(exists(audio, file));
    }

    @Test
    public void shareFromTheRowMenuSendsTheAudioAndBackOnTheHomeScreenThenAsksForARating() throws Exception {
        Uri audio = save("1", "Alice", "+923001111111", "incoming", "1");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 1);

        menu(list, 0, "Share");
        // Share starts a chooser whose EXTRA_INTENT holds an ACTION_SEND intent, carrying the
        // media store uri as EXTRA_STREAM.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(audio, send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class));

        // The home screen is started on its own; pressing back on it must show the rating dialog.
        MainActivity home = start(MainActivity.class);
        home.onBackPressed();
        assertTrue(home.ratingDialog.isShowing());
    }

    @Test
    public void addToIgnoreListSavesTheNumber() throws Exception {
        save("1", "Alice", "+923001111111", "incoming", "1");
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 1);
        // The number is checked as not yet ignored, so the later wait shows that the menu added
        // it.
        assertFalse(repository.isSaved("+923001111111"));

        menu(list, 0, "Add to Ignorelist");
        confirm();
        waitFor(() -> repository.isSaved("+923001111111"));
    }

    @Test
    public void bulkDeleteRemovesOnlyTheSelectedRecordings() throws Exception {
        Uri kept = save("1", "Bilal", "+923001111111", "incoming", "1");
        Uri removed = save("2", "Alice", "+923002222222", "incoming", "2");
        String keptFile = mediaPath(kept), removedFile = mediaPath(removed);
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        RecyclerView list = activity.findViewById(R.id.recycleviewIncoming);
        waitFor(() -> list.getChildCount() == 2);

        // A long press on the first row, which holds the second saved recording, selects it and
        // shows the delete button.
        list.getChildAt(0).performLongClick();
        activity.findViewById(R.id.deletebtn).performClick();
        confirm();
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Bilal", name(list, 0));
        // The kept file must still be on disk, not only listed in the store.
        assertTrue(exists(kept, keptFile) && new File(keptFile).exists());
        assertFalse(exists(removed, removedFile));

        // Back leaves selection mode first (a tap plays again), then the screen.
        list.getChildAt(0).performLongClick();
        assertTrue(activity.findViewById(R.id.deletebtn).isShown());
        // The first back only leaves selection mode, hiding the delete button while the screen
        // stays open.
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.deletebtn).isShown());
        assertFalse(activity.isFinishing());
        list.getChildAt(0).performClick();
        android.app.Dialog player = ShadowDialog.getLatestDialog();
        assertTrue(player.isShowing());
        player.dismiss();
        // With selection mode already off, back now finishes the screen.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addContactNameFromTheRowMenuUpdatesCallerNameAndNumber() throws Exception {
        save("1", "Unknown", "Unknown", "outgoing", "1");
        // One contact from the contacts query; its number is spaced national form and is expected
        // back as +923001234567.
        RoboCursor phoneBook = new RoboCursor();
        phoneBook.setColumnNames(Arrays.asList(Phone.DISPLAY_NAME, Phone.NUMBER));
        phoneBook.setResults(new Object[][]{{"Zara", "0300 1234567"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, phoneBook);
        // Granted so that the picker is allowed to read contacts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityCallRecording_dice activity = start(ActivityCallRecording_dice.class);
        // Switches to the outgoing tab, where the row was saved.
        activity.binding.viewPager.setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.recycleviewOutgoing);
        waitFor(() -> list.getChildCount() == 1);
        // A row whose number is "Unknown" shows the "Add Contact Name" prompt in its number field.
        assertEquals("Add Contact Name", ((TextView) list.getChildAt(0).findViewById(R.id.txtNumber)).getText().toString());

        menu(list, 0, "Add Contact Name");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The picker receives the recording's id as the extra "id" and is then built from that
        // same intent, so it updates that row.
        assertEquals("1", picker.getStringExtra("id"));
        ActivityAddContactRecording_dice contacts = Robolectric.buildActivity(ActivityAddContactRecording_dice.class, picker).setup().get();
        RecyclerView contactList = contacts.findViewById(R.id.recycleviewContacts);
        assertEquals(1, contactList.getChildCount());
        contactList.getChildAt(0).performClick();
        confirm();

        // Confirming the pick finishes the picker, and the first screen's row then shows the new
        // name and number.
        assertTrue(contacts.isFinishing());
        waitFor(() -> name(list, 0).equals("Zara"));
        assertEquals("+923001234567", ((TextView) list.getChildAt(0).findViewById(R.id.txtNumber)).getText().toString());
    }
}
