/*
 * On click, either tells the user the accessibility service is already on, or closes the guide
 * dialog and opens the system accessibility settings screen.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

/** View.OnClickListener: opens accessibility settings unless the service is already enabled */
public class AccessibilityEnableListener implements View.OnClickListener {
    public final ActivityAccessibilityService_dice activity;

    public AccessibilityEnableListener(ActivityAccessibilityService_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check runs on each click, so returning from settings with the service now on shows
        // the toast instead of reopening settings.
        if (d.p.c0.AppUtils.isAccessibilityServiceEnabled(activity)) {
            Toast.makeText(activity, "Accessibility Service is already enabled", Toast.LENGTH_SHORT).show();
        } else {
            Dialog dialog = activity.dialog;
            // The dialog is dismissed before leaving, so it is no longer showing when the user
            // comes back.
            if (dialog != null && dialog.isShowing()) activity.dialog.dismiss();
            Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(67108864);
            activity.startActivity(intent);
        }
    }
}
