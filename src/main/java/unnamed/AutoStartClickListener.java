/*
 * Handles a click in one of two modes: mode 0 only dismisses the activity's autoStartDialog, while
 * mode 1 first tries to open a manufacturer settings screen and then dismisses the same dialog.
 * Mode 1 compares Build.MANUFACTURER case-insensitively against five names in a fixed order, and
 * the first match decides whether an explicit component is started, an AppUtils helper is called,
 * or the accessibility settings action is used. When nothing matches, it walks
 * AccessibilityIntentList.intents instead. The activity field is held as Object and cast to
 * ActivityVoiceRecording at each use, so it must be that activity.
 */
package unnamed;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import d.p.c0.AppUtils;
import app.callrecorder.core.AccessibilityIntentList;
import kotlin.text.StringsKt;

public final class AutoStartClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 only dismisses the dialog, 1 opens settings and then
     * dismisses it, and any other value throws a NullPointerException.
     */
    public final int mode;
    /**
     * Used for starting activities, toasts and reaching autoStartDialog; a different type fails
     * with ClassCastException, which only mode 1's outer catch absorbs.
     */
    public final Object activity;

    @Override
    public final void onClick(View view) {
        Intent intent;
        Object xiaomiActivity;
        Object oppoActivity;
        int selectedMode = this.mode;
        ActivityVoiceRecording activityVoiceRecording = null;
        if(selectedMode != 0) {
            if(selectedMode != 1) {
                throw null;
            }
            try {
                // Both the name and SDK_INT >= 26 must hold; a device with this name on API 25
                // drops into the else chain, matches no other name and ends in the generic intent
                // loop.
                if(StringsKt.equals("huawei", Build.MANUFACTURER, true) && Build.VERSION.SDK_INT >= 26) {
                    // Try the known Huawei auto-start screens one after another
                    try {
                        // First of three explicit components; any exception from starting it, such
                        // as the activity not being found, moves on to the next one.
                        Intent startupIntent = new Intent();
                        startupIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                        Object startupActivity = this.activity;
                        activityVoiceRecording = (ActivityVoiceRecording)startupActivity;
                        activityVoiceRecording.startActivity(startupIntent);
                    }
                    catch(Exception e) {
                        // Second attempt, reached only when the first start threw.
                        try {
                            Intent protectIntent = new Intent();
                            protectIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                            Object protectActivity = this.activity;
                            ((ActivityVoiceRecording)protectActivity).startActivity(protectIntent);
                        }
                        catch(Exception protectError) {
                            // Third and last explicit component for this manufacturer.
                            try {
                                Intent controlIntent = new Intent();
                                controlIntent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                                Object controlActivity = this.activity;
                                ((ActivityVoiceRecording)controlActivity).startActivity(controlIntent);
                            }
                            catch(Exception controlError) {
                                e.printStackTrace();
                                // Shown only when all three starts have thrown.
                                Toast.makeText(((ActivityVoiceRecording)this.activity), "Unable to open. Open settings manually", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
                else {
                    if(StringsKt.equals("oppo", Build.MANUFACTURER, true)) {
                        oppoActivity = this.activity;
                        activityVoiceRecording = (ActivityVoiceRecording)oppoActivity;
                        // The helper picks and launches the screen itself; its exceptions reach
                        // the outer catch.
                        AppUtils.openOppoAutoStartSettings(activityVoiceRecording);
                    }
                    else {
                        if(StringsKt.equals("vivo", Build.MANUFACTURER, true)) {
                            Object vivoActivity = this.activity;
                            activityVoiceRecording = (ActivityVoiceRecording)vivoActivity;
                            AppUtils.openVivoBackgroundStartSettings(activityVoiceRecording);
                        }
                        else {
                            if(StringsKt.equals("Xiaomi", Build.MANUFACTURER, true)) {
                                xiaomiActivity = this.activity;
                                activityVoiceRecording = (ActivityVoiceRecording)xiaomiActivity;
                                AppUtils.openXiaomiAutoStartSettings(activityVoiceRecording);
                            }
                            else {
                                // This branch opens the system accessibility settings rather than
                                // a manufacturer screen.
                                if(StringsKt.equals("samsung", Build.MANUFACTURER, true)) {
                                    intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                                    intent.setFlags(0x10000000);
                                    intent.setFlags(0x4000000);
                                    Object samsungActivity = this.activity;
                                    activityVoiceRecording = (ActivityVoiceRecording)samsungActivity;
                                    activityVoiceRecording.startActivity(intent);
                                }
                                else {
                                    // Other manufacturers: try each known settings intent
                                    for(Object entry: AccessibilityIntentList.intents) {
                                        // The first entry that passes canResolveIntent and starts ends the
                                        // loop, so one screen opens. A failed start is printed and
                                        // the loop moves on.
                                        Intent candidate = (Intent)entry;
                                        // Entries that no activity can handle are skipped without
                                        // trying to start them; if none resolves, nothing opens
                                        // and no toast is shown.
                                        if(AppUtils.canResolveIntent(((ActivityVoiceRecording)this.activity), candidate)) {
                                            try {
                                                Object launcher = this.activity;
                                                ((ActivityVoiceRecording)launcher).startActivity(candidate);
                                                break;
                                            }
                                            catch(Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            catch(Exception e) {
                // Catches failures from the casts, the helpers or the accessibility-settings
                // start, so the dialog dismissal below still runs.
                e.printStackTrace();
            }
            // The dialog is dismissed whether or not a settings screen actually opened; a null or
            // already hidden dialog is left alone.
            Dialog dialog = ((ActivityVoiceRecording)this.activity).autoStartDialog;
            if(dialog != null) {
                if(dialog.isShowing()) {
                    AppCompatDialog currentDialog = ((ActivityVoiceRecording)this.activity).autoStartDialog;
                    if(currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }
            }
        }
        else {
            // Mode 0 skips every settings attempt and only closes the dialog.
            Dialog dialog = ((ActivityVoiceRecording)this.activity).autoStartDialog;
            if(dialog != null) {
                if(dialog.isShowing()) {
                    AppCompatDialog currentDialog = ((ActivityVoiceRecording)this.activity).autoStartDialog;
                    if(currentDialog != null) {
                        currentDialog.dismiss();
                    }
                }
            }
        }
    }

    /**
     * The mode is fixed per listener, so each button gets its own instance.
     */
    public AutoStartClickListener(int mode, Object activity) {
        this.mode = mode;
        this.activity = activity;
    }
}
