/*
 * Click handler that closes the accessibility service's dialog when it exists and is showing. A
 * null field or an already hidden dialog makes the click do nothing.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

public class AccessibilityDismissDialogClickListener implements View.OnClickListener {
    public final ActivityAccessibilityService_dice service;

    public AccessibilityDismissDialogClickListener(ActivityAccessibilityService_dice service) {
        this.service = service;
    }

    @Override
    public void onClick(View v) {
        if (service.dialog != null) {
            if (service.dialog.isShowing()) {
                service.dialog.dismiss();
            }
        }
    }
}
