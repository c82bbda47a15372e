/*
 * Tests the ignore-list screen end to end: a number typed into the add dialog, or a row inserted
 * straight through the DAO, must appear in the list and be seen by the repository's isSaved
 * lookup, and the row menu's delete must remove it. Each test builds the activity, drives its
 * views and then polls with waitFor, because the database work finishes off the main thread.
 * waitFor and rowNumber are public and static so the custom-list and home tests reuse them.
 */
package com.valsalin.voicerecorder.callrecorder.free.CallRecordings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

import app.recorder.data.RecordRepository;
import e.c.a.a.a.o0.recording.RecordingDetails;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityIgnoreListTest {

    @Before
    public void freshDatabase() {
        // Clears the static database handle, so the screen under test opens the database anew
        // instead of keeping one from an earlier test.
        RoomDBDatabase_dice.instance = null;
    }

    /** Idles the main looper until the condition holds, for at most five seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, so a condition that never holds fails
        // after about five real seconds.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each pass moves the main looper 20 ms of virtual time and then sleeps 10 ms of real
            // time, so worker threads such as the database executor can finish and post their
            // results back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Reads the phone_no text of the row-th child view, which is a laid-out row rather than an
     * adapter position, so the row must already be on screen.
     */
    public static String rowNumber(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.phone_no)).getText().toString();
    }

    @Test
    public void numberTypedWithCountryCodeIsListedAndNoLongerRecorded() {
        ActivityIgnoreList_dice activity = Robolectric.buildActivity(ActivityIgnoreList_dice.class).setup().get();
        RecordRepository repository = new RecordRepository(activity);
        assertFalse(repository.isSaved("+923001234567"));

        activity.findViewById(R.id.fab_number).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText("300 1234567");
        dialog.findViewById(R.id.btn_add).performClick();

        RecyclerView list = activity.findViewById(R.id.recycleviewIgnoreList);
        // The insert runs off the main thread, so the test waits for the row to be laid out before
        // it reads it.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("+923001234567", rowNumber(list, 0));
        assertTrue(repository.isSaved("+923001234567"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowMenuDeleteRemovesTheNumber() throws Exception {
        RecordRepository repository = new RecordRepository(RuntimeEnvironment.getApplication());
        // The insert runs on its own thread and is joined, because the DAO is not called on the
        // main thread and the row must exist before the activity loads its list.
        Thread insert = new Thread(() -> repository.dao.insertIgnoreListEntry(new RecordingDetails("id-1", "Ali", "+923001234567")));
        insert.start();
        insert.join();

        ActivityIgnoreList_dice activity = Robolectric.buildActivity(ActivityIgnoreList_dice.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleviewIgnoreList);
        waitFor(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.menu).performClick();
        android.widget.PopupMenu popup = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        // The listener is invoked directly with the first menu item, the delete entry, which then
        // asks for confirmation.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().getItem(0));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits on the adapter's item count rather than on laid-out children.
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(repository.isSaved("+923001234567"));
    }
}
