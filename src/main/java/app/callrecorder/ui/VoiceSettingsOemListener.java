/*
 * Sends the user to a settings screen chosen from Build.MANUFACTURER, then closes the activity's
 * dialog. Huawei devices on API 26 and up, Oppo, vivo and Xiaomi each go to a dedicated opener,
 * Samsung goes to the system accessibility settings, and any other maker tries a list of candidate
 * intents in order. Exceptions from these opening steps are caught and logged, so the dismissal at
 * the end is still reached.
 */
package app.callrecorder.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import app.callrecorder.core.AccessibilityIntentList;
import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;

import java.util.Iterator;

/** OnClickListener: open OEM-specific settings (Huawei, Oppo, etc.) */
public class VoiceSettingsOemListener implements View.OnClickListener {
    public final ActivityVoiceRecorderSettings activity;

    public VoiceSettingsOemListener(ActivityVoiceRecorderSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            String model = Build.MANUFACTURER;
            // Names are compared case-insensitively. A Huawei device below API 26 matches none of
            // the later branches and falls through to the candidate list.
            if ("huawei".equalsIgnoreCase(model) && Build.VERSION.SDK_INT >= 26) {
                openHuaweiSettings(activity);
            } else if ("oppo".equalsIgnoreCase(model)) {
                d.p.c0.AppUtils.openOppoAutoStartSettings(activity);
            } else if ("vivo".equalsIgnoreCase(model)) {
                d.p.c0.AppUtils.openVivoBackgroundStartSettings(activity);
            } else if ("Xiaomi".equalsIgnoreCase(model)) {
                d.p.c0.AppUtils.openXiaomiAutoStartSettings(activity);
            } else if ("samsung".equalsIgnoreCase(model)) {
                Intent accessibilityIntent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
                accessibilityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                accessibilityIntent.setFlags(67108864);
                activity.startActivity(accessibilityIntent);
            } else {
                // The first candidate that passes the check and starts is the one screen opened.
                // Failures here are only logged, with no toast.
                Iterator<Intent> it = AccessibilityIntentList.intents.iterator();
                while (it.hasNext()) {
                    Intent candidate = it.next();
                    // Candidates that fail the check are skipped without an attempt to start them,
                    // and an exception from startActivity also moves on to the next candidate.
                    if (d.p.c0.AppUtils.canResolveIntent(activity, candidate)) {
                        try {
                            activity.startActivity(candidate);
                            break;
                        } catch (Exception e4) {
                            e4.printStackTrace();
                        }
                    }
                }
            }
        } catch (Exception e5) {
            e5.printStackTrace();
        }
        // Reached after success or after any caught failure, so the dialog closes even when no
        // screen could be opened.
        Dialog d = activity.dialog;
        if (d != null && d.isShowing()) activity.dialog.dismiss();
    }

    /**
     * Opens Huawei's app-launch settings; the home screen's Huawei guide opens them the same way.
     */
    public static void openHuaweiSettings(Activity activity) {
        // Tries three explicit system-manager screens in a fixed order. startActivity throws when
        // a component is missing, and that exception moves on to the next one.
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.huawei.systemmanager",
                    "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            activity.startActivity(intent);
        } catch (Exception e) {
            try {
                Intent protectIntent = new Intent();
                protectIntent.setComponent(new ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"));
                activity.startActivity(protectIntent);
            } catch (Exception e2) {
                try {
                    Intent controlIntent = new Intent();
                    controlIntent.setComponent(new ComponentName(
                            "com.huawei.systemmanager",
                            "com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"));
                    activity.startActivity(controlIntent);
                } catch (Exception e3) {
                    // Runs only when all three starts fail: the first failure is logged and a
                    // toast asks the user to open settings by hand.
                    e.printStackTrace();
                    Toast.makeText(activity, "Unable to open. Open settings manually", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
