/*
 * Runs the call-recording services the way Android would: telephony state changes with matching
 * PHONE_STATE broadcasts, a screened call giving the caller's number, a dialer notification or the
 * Samsung in-call screen giving an outgoing number, and the connected accessibility service doing
 * the recording. After a call the tests read back the saved rows by observing the repository's
 * LiveData and list the audio titles in the stub media store, checking number normalisation, the
 * ignore and custom lists, the on switch, the recorder delay, low storage and recorder release.
 * incomingCall, phoneState and idleFor supply the call timelines; rows, onlyRow and mediaTitles
 * check the results.
 */
package com.valsalin.voicerecorder.callrecorder.free.Services;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.os.UserHandle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telecom.Call;
import android.telecom.ParcelableCall;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.recorder.data.RecordRepository;
import app.recorder.data.RecordViewModel;
import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import stubs.media.MediaStoreProvider;

/**
 * The call-recording engine as Android drives it: PHONE_STATE broadcasts to the manifest's
 * receiver, call states on the telephony manager for the listener it registers, the call-screening
 * service for the caller's number, the notification listener for an outgoing call, and the
 * connected accessibility service that records into the media store and saves the row.
 */
@RunWith(RobolectricTestRunner.class)
public class CallRecordingTest {

    /**
     * The caller in local form; CALLER_NORMALISED is the form every saved row must hold, and OTHER
     * is a number on no list.
     */
    private static final String CALLER = "03001234567";
    private static final String CALLER_NORMALISED = "+923001234567";
    private static final String OTHER = "03211234567";

    private Application app;
    private ShadowTelephonyManager telephony;
    private MyAccessibilityService_dice service;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // a fresh process: the database handle of an earlier test is gone
        RoomDBDatabase_dice.instance = null;
        // Registers the stub provider under the "media" authority, so MediaStore inserts and
        // queries go to it.
        Robolectric.buildContentProvider(MediaStoreProvider.class).create("media");
        // free space on the device, which the recorder checks every second
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 100_000, 100_000);
        telephony = shadowOf(app.getSystemService(TelephonyManager.class));
        // the user has switched the accessibility service on
        service = Robolectric.buildService(MyAccessibilityService_dice.class).create().get();
        // Building the service does not connect it, so the connection callback is called by hand.
        service.onServiceConnected();
        // The recorder switch the home screen writes is turned on; a test that needs it off
        // overwrites it.
        app.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE).edit().putBoolean("isEnabled", true).apply();
    }

    @Test
    public void incomingCallIsSavedWithItsNumberAndFile() {
        incomingCall(CALLER);

        Recording recording = onlyRow("incoming");
        assertEquals(CALLER_NORMALISED, recording.number);
        assertEquals("incoming", recording.type);
        assertEquals(List.of(recording.fileName), mediaTitles("incoming"));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Notification 1005 summarises the saved call and must carry a custom content view.
        Notification summary = shadowOf(notifications).getNotification(1005);
        assertNotNull(summary);
        assertNotNull(summary.contentView);
        // the call's listener is gone from the telephony manager once the call has ended
        assertEquals(Map.of(), ReflectionHelpers.getField(telephony, "phoneStateRegistrations"));
    }

    @Test
    public void screeningAnswersEachCallAWithheldOneToo() {
        MyCallScreeningService_dice screening = Robolectric.buildService(MyCallScreeningService_dice.class).create().get();
        // A null handle stands for a withheld number, which must be answered too.
        for (Uri handle : new Uri[]{Uri.fromParts("tel", CALLER, null), null}) {
            Call.Details details = callDetails(handle);
            screening.onScreenCall(details);
            // The screening service must respond to each call with the very details it was given.
            assertEquals(details, shadowOf(screening).getLastRespondToCallInput().get().getCallDetails());
        }
    }

    @Test
    public void missedCallLeavesNoListenerAndTheNextOutgoingCallIsNotTakenForIt() {
        // The call is screened and rings but goes idle without being answered, so it is missed.
        Robolectric.buildService(MyCallScreeningService_dice.class).create().get().onScreenCall(callDetails(Uri.fromParts("tel", CALLER, null)));
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, CALLER);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);
        assertEquals(Map.of(), ReflectionHelpers.getField(telephony, "phoneStateRegistrations"));

        // An off-hook with no number after the missed call, as an outgoing call starts, must not
        // be saved as an incoming call from the missed caller.
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        idleFor(5);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);
        assertEquals(List.of(), rows("incoming"));
        assertEquals(List.of(), mediaTitles("incoming"));
    }

    @Test
    public void switchOffRecordsNothing() {
        // With the switch off, a full answered call leaves no row and no file.
        app.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE).edit().putBoolean("isEnabled", false).apply();
        incomingCall(CALLER);

        assertEquals(List.of(), rows("incoming"));
        assertEquals(List.of(), mediaTitles("incoming"));
    }

    @Test
    public void ignoreListedNumberIsNotRecorded() {
        RecordViewModel viewModel = new RecordViewModel(app);
        // The ignore-list row is inserted through the view model's task for the normalised number.
        new RecordViewModel.InsertIgnoreListEntryTask(new WeakReference<>(viewModel.recordDao), null)
                .execute(new RecordingDetails("1", "Caller", CALLER_NORMALISED));
        incomingCall(CALLER);

        assertEquals(List.of(), rows("incoming"));
        assertEquals(List.of(), mediaTitles("incoming"));
    }

    @Test
    public void customListModeRecordsOnlyListedNumbers() {
        // Mode 1 is the custom-list mode: only numbers on that list are recorded.
        app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE).edit().putInt("RecordingList", 1).apply();
        new RecordViewModel(app).addCustomListEntry(new e.c.a.a.a.o0.model.RecordingItem("1", "Caller", CALLER_NORMALISED));
        // OTHER is not on the list, so its call leaves nothing; CALLER's call that follows is
        // saved.
        incomingCall(OTHER);
        assertEquals(List.of(), rows("incoming"));
        assertEquals(List.of(), mediaTitles("incoming"));

        incomingCall(CALLER);
        assertEquals(CALLER_NORMALISED, onlyRow("incoming").number);
    }

    @Test
    public void outgoingCallThroughNotificationListenerIsSaved() {
        // The notification names "Bea Khan", whose phone-book number 0300-1234567 must be saved as
        // CALLER_NORMALISED.
        RoboCursor phoneBook = new RoboCursor();
        phoneBook.setColumnNames(List.of(Phone.DISPLAY_NAME, Phone.NUMBER));
        phoneBook.setResults(new Object[][]{{"Ali", "0321-1234567"}, {"Bea Khan", "0300-1234567"}});
        shadowOf(app.getContentResolver()).setCursor(Phone.CONTENT_URI, phoneBook);
        NotificationListener_dice listener = Robolectric.buildService(NotificationListener_dice.class).create().get();
        // the dialer's notification names the saved contact being called
        Notification dialing = new Notification.Builder(app, "calls").setContentTitle("Bea Khan").build();
        listener.onNotificationPosted(new StatusBarNotification("com.android.dialer", "com.android.dialer", 1, null,
                Process.myUid(), 0, dialing, UserHandle.getUserHandleForUid(Process.myUid()), null, 0));

        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        // Ten seconds off-hook run past the listener's delay, so recording starts before the call
        // ends.
        idleFor(10);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);

        Recording recording = onlyRow("outgoing");
        assertEquals("outgoing", recording.type);
        assertEquals(CALLER_NORMALISED, recording.number);
        assertEquals(List.of(recording.fileName), mediaTitles("outgoing"));
    }

    @Test
    public void outgoingCallEndedBeforeTheListenersDelayIsNotRecorded() {
        // The call lasts one second, shorter than the listener's delay, so nothing is recorded.
        Robolectric.buildService(NotificationListener_dice.class).create();
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        idleFor(1);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);

        assertEquals(List.of(), rows("outgoing"));
        assertEquals(List.of(), mediaTitles("outgoing"));
    }

    @Test
    public void outgoingCallIsNotRecordedOnceTheNotificationListenerIsDestroyed() {
        // notification access is switched off
        Robolectric.buildService(NotificationListener_dice.class).create().destroy();
        // With the listener destroyed, a ten-second outgoing call still leaves no file.
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        idleFor(10);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);

        assertEquals(List.of(), mediaTitles("outgoing"));
    }

    @Test
    public void callEndingBeforeTheRecorderDelayStartsNoRecording() {
        // A ten-second recorder delay against a five-second call: recording never starts, so its
        // notification 121 is never posted.
        app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE).edit().putInt("recorderDelay", 10).apply();
        incomingCall(CALLER);
        idleFor(10);

        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(121));
    }

    @Test
    public void lowStorageEndsTheRecordingAndItsNotification() {
        // about 4 MB free
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        incomingCall(CALLER);

        // The call is still saved, but the storage check ends the recording and removes its
        // notification.
        assertEquals(CALLER_NORMALISED, onlyRow("incoming").number);
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(121));
    }

    @Test
    public void samsungOutgoingCallIsSavedWithTheNumberOnTheCallScreen() {
        ShadowBuild.setManufacturer("samsung");
        Robolectric.buildService(NotificationListener_dice.class).create();
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        idleFor(10);
        // the in-call screen: a layout without text holding the number called
        AccessibilityNodeInfo screen = AccessibilityNodeInfo.obtain();
        screen.setPackageName("com.samsung.android.incallui");
        AccessibilityNodeInfo number = AccessibilityNodeInfo.obtain();
        number.setPackageName("com.samsung.android.incallui");
        number.setClassName("android.widget.TextView");
        number.setText("0300 1234567");
        shadowOf(screen).addChild(number);
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        shadowOf(event).setSourceNode(screen);
        service.onAccessibilityEvent(event);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);

        // The number read from the screen is stored in normalised form as an outgoing call.
        assertEquals(CALLER_NORMALISED, onlyRow("outgoing").number);
    }

    @Test
    public void recorderServiceLowOnStorageStaysStopped() {
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        ServiceController<ServiceRecorder_dice> recorder = startRecorderService();
        idleFor(2);
        // After two seconds on low storage the service has stopped itself, and after destroy its
        // notification 346 is gone.
        assertTrue(shadowOf(recorder.get()).isStoppedBySelf());
        recorder.destroy();
        idleFor(3);

        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(346));
    }

    @Test
    public void recorderServiceStoppedMidCallReleasesItsRecorder() {
        ServiceController<ServiceRecorder_dice> recorder = startRecorderService();
        // The recorder is taken before the stop, because the service may drop its reference while
        // stopping.
        MediaRecorder held = recorder.get().mediaRecorder;
        // A second start command, with start id 2, delivers the stop action in the middle of the
        // call.
        recorder.withIntent(new Intent("StopService")).startCommand(0, 2);
        recorder.destroy();

        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(held).getState());
    }

    /** Telecom screens the call, it rings, is answered, lasts a few seconds and ends. */
    private void incomingCall(String number) {
        // Timeline: screened, ringing with the number, off-hook for five seconds, then idle with
        // five more seconds for the saving to finish.
        Robolectric.buildService(MyCallScreeningService_dice.class).create().get().onScreenCall(callDetails(Uri.fromParts("tel", number, null)));
        phoneState(TelephonyManager.CALL_STATE_RINGING, TelephonyManager.EXTRA_STATE_RINGING, number);
        phoneState(TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        idleFor(5);
        phoneState(TelephonyManager.CALL_STATE_IDLE, TelephonyManager.EXTRA_STATE_IDLE, null);
        idleFor(5);
    }

    /** A call as telecom describes it; a withheld number has no handle. */
    private static Call.Details callDetails(Uri handle) {
        // Only the handle matters to these tests; the child and conferenceable id lists are set to
        // empty lists.
        return Call.Details.createFromParcelableCall(new ParcelableCall.ParcelableCallBuilder().setHandle(handle)
                .setChildCallIds(List.of()).setConferenceableCallIds(List.of()).createParcelableCall());
    }

    private void phoneState(int state, String extraState, String number) {
        // Setting the call state notifies listeners registered on the telephony manager, and the
        // broadcast reaches the manifest receiver; both happen for every state change.
        telephony.setCallState(state, number);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, extraState)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        shadowOf(getMainLooper()).idle();
    }

    private static void idleFor(int seconds) {
        // Time moves in 100 ms steps, so work repeated every second runs at each tick rather than
        // in one jump; idleFor(5) takes 50 steps.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The saved rows of a call type, once the database work queued so far has run. */
    private List<Recording> rows(String type) {
        RecordRepository repository = new RecordRepository(app);
        // a lookup on the same serial executor runs after the writes queued before it
        repository.isSaved("");
        // observed as a started screen observes it
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);

            @Override
            public Lifecycle getLifecycle() {
                return registry;
            }
        };
        ((LifecycleRegistry) owner.getLifecycle()).handleLifecycleEvent(Lifecycle.Event.ON_START);
        List<List<Recording>> delivered = new ArrayList<>();
        // LiveData delivers only to an owner that is at least started, hence the ON_START event
        // before observing.
        repository.getRecordingsByType(type).observe(owner, delivered::add);
        // Polls for at most 100 passes of idle plus 50 ms of sleep, about five real seconds, until
        // the first list arrives.
        for (int i = 0; i < 100 && delivered.isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            sleep();
        }
        assertFalse(delivered.isEmpty());
        // The last list delivered is the newest state of the table.
        return delivered.get(delivered.size() - 1);
    }

    private Recording onlyRow(String type) {
        List<Recording> recordings = rows(type);
        assertEquals(1, recordings.size());
        return recordings.get(0);
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Titles of the audio entries in the media store under Music/CallRecorderApp/<type>/. */
    private List<String> mediaTitles(String type) {
        List<String> titles = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"title"}, "relative_path = ?", new String[]{"Music/CallRecorderApp/" + type + "/"}, null)) {
            while (cursor.moveToNext()) {
                titles.add(cursor.getString(0));
            }
        }
        // Each check expects at most one file per call type, so a duplicate recording fails here.
        assertTrue(titles.size() <= 1);
        return titles;
    }

    /** The recorder service as the call-state listener starts it before Android 10, for an answered call. */
    private ServiceController<ServiceRecorder_dice> startRecorderService() {
        // The extras are what this test gives the service for an answered incoming call from
        // CALLER; start id 1 is used for the start.
        ServiceController<ServiceRecorder_dice> recorder = Robolectric.buildService(ServiceRecorder_dice.class,
                new Intent().putExtra("REC", "startRec").putExtra("number", CALLER).putExtra("incoming", true));
        recorder.create().startCommand(0, 1);
        shadowOf(getMainLooper()).idle();
        return recorder;
    }
}
