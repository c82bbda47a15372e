/*
 * Click handler that helps the user switch on the accessibility service. If SystemSettingsUtils
 * already reports the service enabled, it only shows a toast. Otherwise it closes the service's
 * dialog and opens the system accessibility settings screen.
 */
package app.callrecorder.ui;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

import app.callrecorder.util.SystemSettingsUtils;

public class AccessibilityEnableClickListener implements View.OnClickListener {
    public final com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice service;

    public AccessibilityEnableClickListener(ActivityAccessibilityService_dice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        // In the enabled case the dialog is left open and no settings screen starts.
        if (SystemSettingsUtils.isAccessibilityServiceEnabled(service)) {
            Toast.makeText(service, "Accessibility Service is already enabled", Toast.LENGTH_SHORT).show();
        } else {
            if (service.dialog != null) {
                if (service.dialog.isShowing()) {
                    service.dialog.dismiss();
                }
            }

            // The intent is started from the service itself rather than from an activity.
            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            service.startActivity(intent);
        }
    }
}
