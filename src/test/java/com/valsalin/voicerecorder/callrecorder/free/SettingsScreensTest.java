/*
 * Robolectric tests that drive the settings, voice recorder settings, FAQ and accessibility
 * screens through clicks. They check what lands in the shared "recorderSettings" preferences, in
 * toasts, in dialogs and in the activities or services started. Each test opens its screen with
 * start, which runs the full activity setup and then drains the main looper so posted work is done
 * before any assertion. Dialog input goes through type, which fills a field, clicks a button and
 * drains the looper again. The settings field reads the file the screens write, so tests can seed
 * keys and check them directly.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;

import app.callrecorder.core.AccessibilityIntentList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The jobs of the settings, voice recorder settings, FAQ and accessibility screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

    /**
     * Robolectric's application for the current test, whose preferences and shadow queues of
     * started activities and services begin empty.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every key a test seeds or asserts lives in this one file, so the assertions hold only while
     * the screens use the same name and mode.
     */
    private final SharedPreferences settings = app.getSharedPreferences("recorderSettings", Context.MODE_PRIVATE);

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; the idle
     * afterwards runs whatever those callbacks posted to the main looper.
     */
    private static <T extends android.app.Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * field and button are view ids inside the dialog; a wrong id makes findViewById return null
     * and the test fails with a NullPointerException rather than an assertion. The idle lets the
     * click's toast or dismissal be processed before the caller checks them.
     */
    private static void type(Dialog dialog, int field, String text, int button) {
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void savingAFolderNameWritesRecorderPathAndShowsIt() {
        // No recorderPath is stored yet, so the label shows the default folder under Music.
        ActivitySettings_dice calls = start(ActivitySettings_dice.class);
        assertEquals("Music/CallRecorderApp", ((TextView) calls.findViewById(R.id.txtPath)).getText().toString());
        // Tapping the path row opens the dialog that the screen keeps in its dialog field.
        calls.findViewById(R.id.layoutPath).performClick();
        // an empty name is refused and the dialog stays
        type(calls.dialog, R.id.edtPath, "", R.id.btnSavePath);
        assertEquals("Enter Path", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.dialog.isShowing());
        // The name is stored bare under recorderPath, and the label prefixes it, so "MyCalls" is
        // shown as "Music/MyCalls".
        type(calls.dialog, R.id.edtPath, "MyCalls", R.id.btnSavePath);
        assertEquals("MyCalls", settings.getString("recorderPath", null));
        assertEquals("Music/MyCalls", ((TextView) calls.findViewById(R.id.txtPath)).getText().toString());
        assertFalse(calls.dialog.isShowing());

        // The voice screen reads the same recorderPath key and appends "/VoiceRecordings", so the
        // folder saved on the first screen appears here, and saving "Notes" overwrites that shared
        // key.
        ActivityVoiceRecorderSettings voice = start(ActivityVoiceRecorderSettings.class);
        assertEquals("Music/MyCalls/VoiceRecordings", ((TextView) voice.findViewById(R.id.txtVoicePath)).getText().toString());
        voice.findViewById(R.id.layoutVoicePath).performClick();
        type(voice.pathDialog, R.id.edtPath, "Notes", R.id.btnSavePath);
        assertEquals("Notes", settings.getString("recorderPath", null));
        assertEquals("Music/Notes/VoiceRecordings", ((TextView) voice.findViewById(R.id.txtVoicePath)).getText().toString());
        assertFalse(voice.pathDialog.isShowing());
    }

    @Test
    public void savingADelayWritesRecorderDelayAndResetRemovesOnlyIt() {
        // Seeded before the screen starts; the last assertion uses it to show that a delay reset
        // leaves other keys alone.
        settings.edit().putString("recorderPath", "MyCalls").apply();
        ActivitySettings_dice screen = start(ActivitySettings_dice.class);
        screen.findViewById(R.id.layoutDelay).performClick();
        // digits mixed with other text are refused and the dialog stays
        type(screen.dialog, R.id.edtDelay, "5 s", R.id.btnSaveDelay);
        assertEquals("Input is invalid", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.dialog.isShowing());
        // "5" is stored as the int 5; the -1 fallback in the assertion tells a missing key apart
        // from a stored zero.
        type(screen.dialog, R.id.edtDelay, "5", R.id.btnSaveDelay);
        assertEquals(5, settings.getInt("recorderDelay", -1));
        assertEquals("Delay Set Sucessfully", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.dialog.isShowing());

        // Reopening the dialog shows the stored delay as the number followed by " sec".
        screen.findViewById(R.id.layoutDelay).performClick();
        TextView delayText = screen.dialog.findViewById(R.id.txtDelay);
        assertEquals("5 sec", delayText.getText().toString());
        // Reset sets the label to "0 sec" but removes the key instead of storing 0, so contains()
        // turns false.
        screen.dialog.findViewById(R.id.btnResetDelay).performClick();
        assertEquals("0 sec", delayText.getText().toString());
        assertFalse(settings.contains("recorderDelay"));
        assertEquals("MyCalls", settings.getString("recorderPath", null));
    }

    @Test
    public void theSixSwitchesWriteTheKeysTheRecordersRead() {
        ActivitySettings_dice screen = start(ActivitySettings_dice.class);
        // The three arrays are parallel: index i ties a checkbox id to its preference key and its
        // default checked state, so they must keep the same length and order.
        int[] boxes = {R.id.cbInCalls, R.id.cbOutCalls, R.id.cbSpeaker, R.id.cbNotifyIncoming, R.id.cbNotifyOutgoing, R.id.cbDelete};
        String[] keys = {"isEnabledInCalls", "isEnabledOutCalls", "speakerOn", "notification_incoming", "notification_outgoing", "Delete"};
        boolean[] defaults = {true, true, false, true, true, true};
        for (int i = 0; i < boxes.length; i++) {
            CheckBox box = screen.findViewById(boxes[i]);
            // shown with the recorders' default, and nothing written until tapped
            assertEquals(keys[i], defaults[i], box.isChecked());
            assertFalse(keys[i], settings.contains(keys[i]));
            box.performClick();
            // Reading with the default as fallback means a click that wrote nothing would fail;
            // for example, speakerOn starts false and must read true after one click.
            assertEquals(keys[i], !defaults[i], settings.getBoolean(keys[i], defaults[i]));
        }
        // the saved states come back on the next start
        ActivitySettings_dice again = start(ActivitySettings_dice.class);
        // A fresh activity shows the stored states: speakerOn was turned on and Delete was turned
        // off in the loop.
        assertTrue(((CheckBox) again.findViewById(R.id.cbSpeaker)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbDelete)).isChecked());
    }

    @Test
    public void voiceCheckBoxesAndSeekBarWriteTheirKeys() {
        // With nothing stored, the voice screen shows shake off, delete on and a strength of 45.
        ActivityVoiceRecorderSettings screen = start(ActivityVoiceRecorderSettings.class);
        CheckBox shake = screen.findViewById(R.id.cbShake);
        CheckBox deleteVoice = screen.findViewById(R.id.cbDeleteVoice);
        SeekBar strength = screen.findViewById(R.id.seekShakeStrength);
        assertFalse(shake.isChecked());
        assertTrue(deleteVoice.isChecked());
        assertEquals(45, strength.getProgress());

        shake.performClick();
        assertTrue(settings.getBoolean("shakeEnable", false));
        // getNextStartedService removes the intent from Robolectric's queue, so each started
        // service is checked once.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ShakeService.class.getName(), service.getComponent().getClassName());
        shake.performClick();
        // The fallback of true proves that false was actually written when the box was unchecked,
        // and unchecking also stops the service started above.
        assertFalse(settings.getBoolean("shakeEnable", true));
        assertEquals(ShakeService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        deleteVoice.performClick();
        assertFalse(settings.getBoolean("DeleteVoiceRec", true));

        // setProgress from code still fires the screen's change listener, which stores the value
        // and updates the number beside the bar.
        strength.setProgress(70);
        assertEquals(70, settings.getInt("seekbarThresholdValue", -1));
        assertEquals("70", ((TextView) screen.findViewById(R.id.txtShakeStrengthValue)).getText().toString());

        // the ad service serves no ad: the slot stays empty
        assertNull(screen.nativeAd);
        assertEquals(0, ((FrameLayout) screen.findViewById(R.id.adContainer)).getChildCount());
    }

    @Test
    public void autoStartRowLeadsToTheMakersSettingsGuide() {
        ActivityVoiceRecorderSettings screen = start(ActivityVoiceRecorderSettings.class);
        screen.findViewById(R.id.layoutAutoStart).performClick();
        assertTrue(screen.guideDialog.isShowing());
        screen.guideDialog.findViewById(R.id.btnAutoStartContinue).performClick();
        assertFalse(screen.guideDialog.isShowing());
        // Continue on the first guide closes it and shows the second dialog, which the screen
        // holds in its dialog field.
        assertTrue(screen.dialog.isShowing());
        // no maker's settings screen resolves here: nothing starts and the guide closes
        screen.dialog.findViewById(R.id.btnAutoStartOpen).performClick();
        // The empty queue shows that no activity was started for the open button.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(screen.dialog.isShowing());
    }

    @Test
    public void faqEntriesOpenTheirGuides() {
        // No guide is reachable through a field here, so each test reads the newest dialog from
        // ShadowDialog.
        ActivityFaqs_dice faqs = start(ActivityFaqs_dice.class);

        // the Xiaomi, battery and OPPO guides, each paged by Next and closed by its own Got it
        int[] entries = {R.id.layoutFaqXiaomi, R.id.layoutFaqHuawei, R.id.layoutFaqOppo};
        // Parallel to entries: the page count of each guide's pager, so the first guide is paged
        // five times and the others once.
        int[] pages = {6, 2, 2};
        for (int i = 0; i < entries.length; i++) {
            faqs.findViewById(entries[i]).performClick();
            Dialog guide = ShadowDialog.getLatestDialog();
            assertTrue(guide.isShowing());
            ViewPager pager = guide.findViewById(R.id.pager);
            assertEquals(pages[i], pager.getAdapter().getCount());
            // each Next shows the page after the one shown
            for (int page = 1; page < pages[i]; page++) {
                guide.findViewById(R.id.layoutNextGuide).performClick();
                // Clicking Next stops one short of the page count, so the pager never runs past
                // its last page.
                assertEquals(page, pager.getCurrentItem());
            }
            // Got it is clicked on the last page and must dismiss that guide before the next entry
            // is tried.
            guide.findViewById(R.id.btnGotit).performClick();
            assertFalse(guide.isShowing());
        }

        // no maker's settings screen resolves here: the user is told to open them by hand
        faqs.findViewById(R.id.layoutFaqSettings).performClick();
        assertTrue(faqs.dialog.isShowing());
        faqs.dialog.findViewById(R.id.btnFaqsOpenSettings).performClick();
        assertEquals("Unable to open. You need to open manually", ShadowToast.getTextOfLatestToast());
        assertFalse(faqs.dialog.isShowing());

        // where two makers' screens resolve, only the first opens
        for (Intent screen : AccessibilityIntentList.intents.subList(1, 3)) {
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(screen.getComponent());
        }
        faqs.findViewById(R.id.layoutFaqSettings).performClick();
        faqs.dialog.findViewById(R.id.btnFaqsOpenSettings).performClick();
        // The screen walks the list in order and starts the first entry that resolves, which is
        // entry 1.
        assertEquals(AccessibilityIntentList.intents.get(1).getComponent(), shadowOf(app).getNextStartedActivity().getComponent());
        // A second empty poll proves that entry 2 was not also started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void enableButtonOpensAccessibilitySettingsOnlyWhileTheServiceIsOff() {
        // With no enabled-services setting stored, the screen reports the service as off.
        ActivityAccessibilityService_dice screen = start(ActivityAccessibilityService_dice.class);
        assertEquals("Accessibility Service is off", ((TextView) screen.findViewById(R.id.txtAccessibilityStatus)).getText().toString());
        screen.findViewById(R.id.btnEnableAccessibility).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // the guide's own enable button, on its second page, does the same and closes the guide
        screen.findViewById(R.id.btnAccessibilityGuide).performClick();
        assertTrue(screen.dialog.isShowing());
        ((ViewPager) screen.dialog.findViewById(R.id.pager)).setCurrentItem(1, true);
        assertEquals(View.VISIBLE, screen.dialog.findViewById(R.id.layoutButtonsGuide).getVisibility());
        assertEquals("Enable call recording app for accessibility service.",
                ((TextView) screen.dialog.findViewById(R.id.txtDescription)).getText().toString());
        screen.dialog.findViewById(R.id.btnOpenSettings).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertFalse(screen.dialog.isShowing());

        // The secure setting now lists this package's accessibility service, which the screen's
        // enabled check reads on the next click.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.Services.MyAccessibilityService_dice");
        screen.findViewById(R.id.btnEnableAccessibility).performClick();
        assertEquals("Accessibility Service is already enabled", ShadowToast.getTextOfLatestToast());
        // Once the service counts as enabled, the click only shows a toast and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
