/*
 * Tests the custom-list screen against a faked phone book of two contacts: contacts ticked in the
 * picker dialog must be listed with normalised numbers and be found by isInCustomList, select-all
 * followed by a confirmed delete must empty the list, and Back must leave selection mode before it
 * closes the screen. The @Before method installs the phone book, grants the contacts permission
 * and builds the activity, and addContacts drives the picker for each test.
 */
package com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList;

import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.rowNumber;
import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.MatrixCursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

import app.recorder.data.RecordRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivityCustomListTest {

    ActivityCustomList_dice activity;
    RecyclerView list;

    @Before
    public void phoneBookWithTwoContacts() {
        RoomDBDatabase_dice.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // One contact in local form and one in international form with dashes, so both
        // normalisations are exercised.
        MatrixCursor rows = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
        rows.addRow(new Object[]{"Ali", "0300 1234567"});
        rows.addRow(new Object[]{"Bea", "+1 650-253-0000"});
        // The cursor handed to the content resolver forwards only moveToNext, getColumnIndex,
        // getString and close to the matrix rows.
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToNext() {
                return rows.moveToNext();
            }

            @Override
            public int getColumnIndex(String column) {
                return rows.getColumnIndex(column);
            }

            @Override
            public String getString(int column) {
                return rows.getString(column);
            }

            @Override
            public void close() {
                rows.close();
            }
        });
        // Without this permission the picker could not query the phone book.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        activity = Robolectric.buildActivity(ActivityCustomList_dice.class).setup().get();
        list = activity.findViewById(R.id.recycleviewCustomList);
    }

    /** Opens the contact picker, ticks the given rows and adds them. */
    void addContacts(int... rows) {
        activity.findViewById(R.id.fab_contacts).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView contacts = picker.findViewById(R.id.recycleviewContacts);
        // The picker's list must show both contacts before the given row indexes into its
        // children.
        waitFor(() -> contacts.getChildCount() == 2);
        for (int row : rows) {
            contacts.getChildAt(row).performClick();
        }
        picker.findViewById(R.id.btn_add).performClick();
        // Each ticked contact becomes one row of the main list, so the wait is for rows.length
        // children.
        waitFor(() -> list.getChildCount() == rows.length);
    }

    @Test
    public void tickedContactsAreListedAndRecorded() {
        addContacts(1);

        // Row 1 of the picker is the second contact: "+1 650-253-0000" loses its spaces and dash
        // and is stored as "+16502530000".
        assertEquals("+16502530000", rowNumber(list, 0));
        RecordRepository repository = new RecordRepository(activity);
        assertTrue(repository.isInCustomList("+16502530000"));
        // The first contact was not ticked, so its normalised number must be absent.
        assertFalse(repository.isInCustomList("+923001234567"));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheList() {
        addContacts(0, 1);

        View selectAll = activity.findViewById(R.id.select_all);
        // Select-all marks both rows, and the delete button then asks for confirmation before
        // removing them.
        selectAll.performClick();
        activity.findViewById(R.id.deletebtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Once the list is empty the delete button is hidden again.
        assertEquals(View.GONE, activity.findViewById(R.id.deletebtn).getVisibility());
        assertFalse(new RecordRepository(activity).isInCustomList("+923001234567"));
    }

    @Test
    public void backLeavesSelectionModeBeforeTheScreen() {
        addContacts(0);
        // A long click enters selection mode, which shows the delete button.
        list.getChildAt(0).performLongClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deletebtn).getVisibility());

        // The first Back only leaves selection mode and hides the delete button; the second Back
        // finishes the activity.
        activity.onBackPressed();
        assertFalse(activity.adapter.selectionMode);
        assertEquals(View.GONE, activity.findViewById(R.id.deletebtn).getVisibility());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
