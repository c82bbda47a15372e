/*
 * Drives the home screen as a user would: each test launches the splash activity, follows the
 * intent it starts into MainActivity and then checks one job of that screen. The jobs covered are
 * the recorder switch and the recording-list spinner writing shared preferences, tiles and drawer
 * items opening their screens (also when an interstitial ad fails to show), the battery and Xiaomi
 * guides, the rating prompt shown on the second launch, and the clean-up of expired rows run in
 * the background at launch. Launches inside one test share the application's preferences and
 * database, so later launches see what earlier ones saved.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreListTest.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.Gravity;
import android.widget.RatingBar;
import android.widget.Spinner;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreList_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.ActivityCustomList_dice;
import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import app.callrecorder.core.AccessibilityIntentList;
import app.callrecorder.ui.MainInterstitialAdCallback;
import app.recorder.data.RecordDao;
import app.recording.model.RecordingItem;
import e.c.a.a.a.o0.recording.Recording;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.LongSupplier;

/** The home screen's jobs, each started from the launcher as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The one Robolectric application for the test; its preferences and database files are shared
     * by every launch in a test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the static database handle so each test's launches open the database anew.
        RoomDBDatabase_dice.instance = null;
    }

    /** Starts the launcher activity, runs its looper and starts the screen it hands over to. */
    private MainActivity launch() {
        ActivitySplash_dice splash = Robolectric.buildActivity(ActivitySplash_dice.class).setup().get();
        // Three seconds of looper time let the splash's delayed hand-over run before the started
        // intent is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // MainActivity is built from the very intent the splash started, so it receives whatever
        // the splash put into it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Runs work the screen posted during setup, such as showing its dialogs.
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * Each call takes one intent off the queue of started activities and gives its class name, or
     * null when the queue is empty.
     */
    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashLeadsToMainActivityAndTheSwitchWritesIsEnabled() {
        MainActivity main = launch();
        SharedPreferences prefs = app.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        // The getBoolean defaults are the opposite of the expected values, so a key that was never
        // written fails the assert.
        main.findViewById(R.id.callrecorderSwitch).performClick();
        assertTrue(prefs.getBoolean("isEnabled", false));
        main.findViewById(R.id.callrecorderSwitch).performClick();
        assertFalse(prefs.getBoolean("isEnabled", true));
    }

    @Test
    public void choosingCustomListWritesRecordingList() {
        SharedPreferences settings = app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
        // The saved choice 2 is stored before launch, so the spinner must come up on position 2.
        settings.edit().putInt("RecordingList", 2).apply();
        MainActivity main = launch();
        Spinner spinner = main.findViewById(R.id.spinner);
        // restoring the saved choice writes nothing
        assertEquals(2, spinner.getSelectedItemPosition());
        assertNull(ShadowToast.getTextOfLatestToast());
        spinner.setSelection(1);
        // The selection listener runs only after the looper idles.
        shadowOf(getMainLooper()).idle();
        // Position 1 is the custom-list choice, as the toast text shows.
        assertEquals(1, settings.getInt("RecordingList", -1));
        assertEquals("Set to Custom List Recording", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = launch();
        // tiles and screens are parallel arrays: the click on tiles[i] must start screens[i].
        int[] tiles = {R.id.layoutcallrecordings, R.id.layoutvoicerecordings, R.id.layoutfavourites,
                R.id.layoutignoreList, R.id.layoutcustomList};
        Class<?>[] screens = {ActivityCallRecording_dice.class, ActivityVoiceRecording.class,
                ActivityFavouriteRecording_dice.class, ActivityIgnoreList_dice.class, ActivityCustomList_dice.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
        // an ad that fails to show still opens the screen, and a new ad is asked for
        main.interstitialAd = new InterstitialAd() {
            FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError("not shown"));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        };
        // Connects the fake ad to the same callback class the screen uses, wrapping a load
        // callback of this MainActivity.
        main.interstitialAd.setFullScreenContentCallback(new MainInterstitialAdCallback(main.new MainInterstitialLoadCallback() {}));
        main.findViewById(R.id.layoutcallrecordings).performClick();
        assertEquals(ActivityCallRecording_dice.class.getName(), nextStarted());
        shadowOf(getMainLooper()).idle();
        // After the posted work runs, the field is null: the used ad was dropped on failure.
        assertNull(main.interstitialAd);
    }

    @Test
    public void theBatteryGuideOpensOneMakersScreen() {
        // where two makers' screens resolve, only the first opens, with no toast
        for (Intent screen : AccessibilityIntentList.intents.subList(1, 3)) {
            // Only entries 1 and 2 of the intent list resolve on this device; entry 1 comes first,
            // so it is the one that opens.
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen.getComponent());
        }
        MainActivity main = launch();
        main.batteryGuideDialog.findViewById(R.id.btnTurnOff).performClick();
        assertEquals(AccessibilityIntentList.intents.get(1).getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        // No second maker screen was started after the first.
        assertNull(nextStarted());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(main.batteryGuideDialog.isShowing());
    }

    @Test
    public void theDrawerOpensAndAnItemOpensItsScreenAndBackAsksBeforeExit() {
        MainActivity main = launch();
        main.findViewById(R.id.img_menu).performClick();
        shadowOf(getMainLooper()).idle();
        // The menu icon opens the drawer from the start edge, and Back closes it instead of
        // leaving the screen.
        assertTrue(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(main.drawerLayout.isDrawerOpen(Gravity.START));
        main.findViewById(R.id.img_menu).performClick();
        // The drawer is reopened first so the FAQ item can be clicked.
        main.findViewById(R.id.nav_faqs).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(ActivityFaqs_dice.class.getName(), nextStarted());
        // with the drawer closed, Back asks before leaving
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        // The exit question is the latest dialog; its positive button finishes the activity.
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void theXiaomiGuideShowsOnce() {
        // ShadowBuild sets the manufacturer for the whole test, so both launches below run as a
        // Xiaomi device.
        ShadowBuild.setManufacturer("Xiaomi");
        MainActivity first = launch();
        assertNotNull(first.guideDialog);
        assertTrue(first.guideDialog.isShowing());
        assertNotNull(first.guideDialog.findViewById(R.id.btnOpenSettings));
        MainActivity second = launch();
        // On the second launch the Xiaomi guide is not shown; the common guide shows in its place.
        assertNull(second.guideDialog);
        assertTrue(second.generalGuideDialog.isShowing());
    }

    @Test
    public void theSecondLaunchAsksForARatingAndDontShowAgainEndsTheCommonGuide() {
        MainActivity first = launch();
        // On the first launch neither the rating prompt nor the common guide is created; both
        // appear from the second launch on.
        assertNull(first.ratingDialog);
        assertNull(first.generalGuideDialog);
        MainActivity second = launch();
        assertTrue(second.ratingDialog.isShowing());
        // three stars with no mail app to write the feedback: the prompt still just closes
        shadowOf(app).checkActivities(true);
        ((RatingBar) second.ratingDialog.findViewById(R.id.rateStars)).setRating(3);
        // With activity checks on, a feedback mail intent that nothing handles would throw, yet
        // the prompt still closes and the common guide follows.
        second.ratingDialog.findViewById(R.id.rateUsAllow).performClick();
        assertFalse(second.ratingDialog.isShowing());
        assertTrue(second.generalGuideDialog.isShowing());
        // Ticking don't-show before got-it stops the common guide from appearing again, which the
        // third launch confirms.
        second.generalGuideDialog.findViewById(R.id.cb_dontshow).performClick();
        second.generalGuideDialog.findViewById(R.id.txtGotit).performClick();
        assertFalse(second.generalGuideDialog.isShowing());
        MainActivity third = launch();
        assertNull(third.ratingDialog);
        assertNull(third.generalGuideDialog);
    }

    @Test
    public void rowsExpiringTodayAreDeletedAtLaunchAndOthersKept() throws Exception {
        // Today in the dd-MM-yyyy form the Expiry_Date column uses, so rows written with it count
        // as expiring today.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        RecordDao dao = RoomDBDatabase_dice.getInstance(app).getDao();
        // database work is refused on the main thread; insertRecording and insertMemo are the DAO's inserts
        Executors.newSingleThreadExecutor().submit(() -> {
            // Each table gets two rows: one whose expiry argument is today and one with a
            // far-future expiry; the blocking get makes all four inserts finish before launch.
            dao.insertRecording(new Recording("c1", "Rec_1", "Unknown", "0300", "/rec/1", "incoming", today, today,
                    "1:05 PM", "1", "00:42", false, false));
            dao.insertRecording(new Recording("c2", "Rec_2", "Unknown", "0300", "/rec/2", "incoming", today, "01-01-2099",
                    "1:06 PM", "2", "00:42", false, false));
            dao.insertMemo(new RecordingItem("v1", "Recording.1", "/memo/1", today, today, "2:00 PM", "3", "00:10", false, false));
            dao.insertMemo(new RecordingItem("v2", "Recording.2", "/memo/2", today, "01-01-2099", "2:01 PM", "4", "00:10", false, false));
            return null;
        }).get();

        // the clean-up runs on a worker held until the launch is over: the launch must not wait for it
        CountDownLatch launched = new CountDownLatch(1);
        // Every AsyncTask runs on a new thread that waits for the latch, for at most five seconds,
        // so the clean-up cannot run until the test releases it.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Thread(() -> {
            try {
                launched.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            task.run();
        }).start());
        launch();

        // The Room file is opened read-only with plain SQLite to count rows without going through
        // the DAO.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("roomDB_callrecorder").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        LongSupplier rows = () -> DatabaseUtils.queryNumEntries(db, "tbl_recordings")
                + DatabaseUtils.queryNumEntries(db, "tbl_voice_recordings");
        // All four rows remain after launch returns: had the launch waited for the clean-up, the
        // five-second timeout would have run it and left 2.
        assertEquals(4, rows.getAsLong());
        // Releasing the latch lets the held clean-up run.
        launched.countDown();
        waitFor(() -> rows.getAsLong() == 2);
        for (String table : new String[]{"tbl_recordings", "tbl_voice_recordings"}) {
            // In each table the row expiring today is gone and the far-future row is kept.
            assertEquals(0, DatabaseUtils.queryNumEntries(db, table, "Expiry_Date=?", new String[]{today}));
            assertEquals(1, DatabaseUtils.queryNumEntries(db, table, "Expiry_Date=?", new String[]{"01-01-2099"}));
        }
        db.close();
    }
}
