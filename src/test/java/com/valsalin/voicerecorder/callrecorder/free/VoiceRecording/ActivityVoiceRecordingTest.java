/*
 * Tests for the voice recording screen that record memos through the real record button and the
 * real recording service. Robolectric never runs started services on its own, so recordOneMemo
 * takes each intent from the shadow queue and delivers it to a service built by hand. It then
 * waits with the shared waitFor helper until the screen's adapter shows the saved memo. Setup
 * clears the database singleton, registers the media store provider, grants the microphone
 * permission and makes every media source report a 4000 ms length. It then builds the activity,
 * and tearDown ends the activity's lifecycle after each test.
 */
package com.valsalin.voicerecorder.callrecorder.free.VoiceRecording;

import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecorderService_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.VoiceRecordingServiceAndroidR_dice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

import app.recording.model.RecordingItem;
import stubs.media.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class ActivityVoiceRecordingTest {

    private Application app;
    private ActivityController<ActivityVoiceRecording> controller;
    private ActivityVoiceRecording activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the database is a process-wide singleton; each test has a fresh app
        RoomDBDatabase_dice.instance = null;
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Each data source reports 4000 ms with no preparation delay, so the player can prepare
        // any memo uri at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(4000, 0));
        // The controller is kept so that tearDown can run the rest of the lifecycle on this same
        // activity.
        controller = Robolectric.buildActivity(ActivityVoiceRecording.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** Start, then stop from the record button; the service it starts saves the memo. */
    private RecordingItem recordOneMemo() {
        activity.binding.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity only asks for the service; the intent taken here is delivered by hand
        // below.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(VoiceRecordingServiceAndroidR_dice.class.getName(), start.getComponent().getClassName());
        assertEquals("start", start.getStringExtra("events"));
        assertEquals("Stop Recording", activity.binding.recordButton.getText().toString());
        // The service is built with the exact intent the screen sent and given start id 1.
        ServiceController<VoiceRecordingServiceAndroidR_dice> service =
                Robolectric.buildService(VoiceRecordingServiceAndroidR_dice.class, start).create().startCommand(0, 1);
        // the recorder starts after one second, the duration task ticks every second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // A recorder exists once the simulated two seconds pass the one-second start delay.
        assertNotNull(service.get().getMediaRecorder());

        activity.binding.recordButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals("stop", stop.getStringExtra("events"));
        assertEquals("Start Recording", activity.binding.recordButton.getText().toString());
        // The stop intent goes to the same service instance with start id 2, so it stops the
        // recorder that this instance started.
        service.withIntent(stop).startCommand(0, 2);
        // The memo is saved and listed asynchronously, so the helper waits until the adapter holds
        // exactly one item.
        waitFor(() -> activity.recordingAdapter.getItemCount() == 1);
        return activity.recordingAdapter.recordings.get(0);
    }

    private View row(int position) {
        // A RecyclerView has no child rows until it is measured and laid out; exact 720 by 1280
        // specs force that. getChildAt then counts visible children, which match adapter positions
        // only while the list is unscrolled.
        activity.binding.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        activity.binding.recyclerView.layout(0, 0, 720, 1280);
        return activity.binding.recyclerView.getChildAt(position);
    }

    private File mediaFile(RecordingItem memo) {
        // With no recorderPath stored, memos go under the default folder; the existence checks
        // rely on the test media store keeping its files under the app's files directory in
        // "media/".
        return new File(app.getFilesDir(), "media/Music/CallRecorderApp/VoiceRecordings/" + memo.name);
    }

    @Test
    public void startThenStopSavesOneMemoThatTheListShows() {
        RecordingItem memo = recordOneMemo();

        assertTrue(memo.name.startsWith("Rec."));
        assertTrue(mediaFile(memo).exists());
        assertEquals(View.VISIBLE, activity.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.binding.noRecordings.getVisibility());
        // The row shows the memo's stored duration text as is.
        assertEquals(memo.duration, ((TextView) row(0).findViewById(R.id.txtDuration)).getText().toString());
    }

    @Test
    public void aMemosDeleteDateFollowsTheVoiceSettingNotTheCallsOne() {
        // The calls setting is off and the voice setting is on, so an expiry date appears only if
        // the memo follows the voice key.
        app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE).edit()
                .putBoolean("Delete", false).putBoolean("DeleteVoiceRec", true).apply();
        Calendar in30Days = Calendar.getInstance();
        in30Days.add(Calendar.DATE, 30);

        RecordingItem memo = recordOneMemo();

        // The expected date is today plus 30 days in dd-MM-yyyy; for example, a memo recorded on
        // 05-01 of a year expires on 04-02 of that year.
        assertEquals(new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(in30Days.getTime()), memo.expDate);
    }

    @Test
    public void tappingAMemoPlaysItInThePlayer() {
        RecordingItem memo = recordOneMemo();

        row(0).performClick();

        assertTrue(activity.playerDialog.isShowing());
        assertEquals(memo.name, activity.nameText.getText().toString());
        assertTrue(activity.mediaPlayer.isPlaying());
        // Both sides go through DataSource, so the player must have been given the uri that the
        // adapter resolves for the memo's name.
        assertEquals(DataSource.toDataSource(activity, activity.recordingAdapter.findRecordingUri(activity, memo.name)),
                shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(View.VISIBLE, activity.pauseButton.getVisibility());

        activity.pauseButton.performClick();
        assertFalse(activity.mediaPlayer.isPlaying());
        // Pausing records which memo was paused, and the play button then takes the place of
        // pause.
        assertEquals(memo.name, activity.pausedRecordingName);
        assertEquals(View.VISIBLE, activity.playButton.getVisibility());
    }

    @Test
    public void deletingAMemoFromItsMenuRemovesTheRowAndTheFile() {
        RecordingItem memo = recordOneMemo();
        File file = mediaFile(memo);
        assertTrue(file.exists());

        row(0).findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The listener is called directly with the third menu item, which this test takes to be
        // delete; reordering the menu would break it.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.recordingAdapter.getItemCount() == 0);
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, activity.binding.noRecordings.getVisibility());
    }

    @Test
    public void deletingAMemoWhoseFileIsGoneStillRemovesTheRow() {
        RecordingItem memo = recordOneMemo();
        // the file was removed outside the app, so no media entry has the memo's name
        app.getContentResolver().delete(activity.recordingAdapter.findRecordingUri(activity, memo.name), null, null);

        row(0).findViewById(R.id.menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(2));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.recordingAdapter.getItemCount() == 0);
        // Android throws on a delete with no uri; Robolectric's resolver only records it
        assertFalse(shadowOf(app.getContentResolver()).getDeletedUris().contains(null));
    }

    /** The memo service of Android before 10, which the screen starts there. */
    @Test
    public void theOlderMemoServiceReleasesItsRecorderOnStop() {
        // The older service is driven directly, without the screen, with the same start and stop
        // extras that the newer service takes.
        ServiceController<VoiceRecorderService_dice> service = Robolectric.buildService(VoiceRecorderService_dice.class,
                new Intent(app, VoiceRecorderService_dice.class).putExtra("events", "start")).create().startCommand(0, 1);
        // 1100 ms is just past the one-second delay before the recorder starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        MediaRecorder recorder = service.get().getRecorder();
        assertNotNull(recorder);

        service.withIntent(new Intent(app, VoiceRecorderService_dice.class).putExtra("events", "stop")).startCommand(0, 2);
        // After stop, the recorder that was obtained earlier must be in Robolectric's released
        // state.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).getState());
    }

    @Test
    public void selectAllThenDeleteRemovesEverySelectedMemo() {
        RecordingItem memo = recordOneMemo();

        // a long press selects the row, here every row
        row(0).performLongClick();
        // With one row that is now selected, every row is selected, so the button offers to
        // unselect all.
        assertEquals("Unselect All", activity.binding.selectAll.getText().toString());
        activity.binding.selectAll.performClick();
        assertEquals("Select All", activity.binding.selectAll.getText().toString());
        assertEquals(0, activity.selectedCount);
        assertFalse(activity.recordingAdapter.recordings.get(0).isFavourite);
        activity.binding.selectAll.performClick();
        // A second click selects every row again, which with one memo makes the count 1.
        assertEquals(1, activity.selectedCount);
        activity.binding.deleteButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> activity.recordingAdapter.getItemCount() == 0);
        assertFalse(mediaFile(memo).exists());
        // The delete button hides once nothing is left to delete.
        assertEquals(View.GONE, activity.binding.deleteButton.getVisibility());
    }
}
