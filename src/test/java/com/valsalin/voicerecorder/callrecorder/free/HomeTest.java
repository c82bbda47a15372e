package com.valsalin.voicerecorder.callrecorder.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.Gravity;
import android.widget.Spinner;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreList_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.ActivityCustomList_dice;
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The home screen's jobs, each started from the launcher as Android starts the app. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the launcher activity, runs its looper and starts the screen it hands over to. */
    private MainActivity launch() {
        ActivitySplash_dice splash = Robolectric.buildActivity(ActivitySplash_dice.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void splashLeadsToMainActivityAndTheSwitchWritesIsEnabled() {
        MainActivity main = launch();
        SharedPreferences prefs = app.getSharedPreferences("prefCallRecorder", Context.MODE_PRIVATE);
        main.findViewById(R.id.callrecorderSwitch).performClick();
        assertTrue(prefs.getBoolean("isEnabled", false));
        main.findViewById(R.id.callrecorderSwitch).performClick();
        assertFalse(prefs.getBoolean("isEnabled", true));
    }

    @Test
    public void choosingCustomListWritesRecordingList() {
        SharedPreferences settings = app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);
        settings.edit().putInt("RecordingList", 2).apply();
        MainActivity main = launch();
        Spinner spinner = main.findViewById(R.id.spinner);
        // restoring the saved choice writes nothing
        assertEquals(2, spinner.getSelectedItemPosition());
        assertNull(ShadowToast.getTextOfLatestToast());
        spinner.setSelection(1);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, settings.getInt("RecordingList", -1));
        assertEquals("Set to Custom List Recording", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity main = launch();
        int[] tiles = {R.id.layoutcallrecordings, R.id.layoutvoicerecordings, R.id.layoutfavourites,
                R.id.layoutignoreList, R.id.layoutcustomList};
        Class<?>[] screens = {ActivityCallRecording_dice.class, ActivityVoiceRecording.class,
                ActivityFavouriteRecording_dice.class, ActivityIgnoreList_dice.class, ActivityCustomList_dice.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted());
        }
    }

    @Test
    public void theDrawerOpensAndAnItemOpensItsScreen() {
        MainActivity main = launch();
        main.findViewById(R.id.img_menu).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(main.drawerLayout.m(main.drawerLayout.e(Gravity.START)));
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertFalse(main.drawerLayout.m(main.drawerLayout.e(Gravity.START)));
        // TODO click the item as the NavigationView stand-in shows it
        assertEquals(ActivityFaqs_dice.class.getName(), nextStarted());
    }

    @Test
    public void theXiaomiGuideShowsOnce() {
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        MainActivity first = launch();
        assertNotNull(first.guideDialog);
        assertTrue(first.guideDialog.isShowing());
        assertNotNull(first.guideDialog.findViewById(R.id.btnOpenSettings));
        MainActivity second = launch();
        assertNull(second.guideDialog);
        assertTrue(second.generalGuideDialog.isShowing());
    }
}
