/*
 * Closes the accessibility guide dialog when its view is clicked, and does nothing if the activity
 * holds no dialog or it is already hidden.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

/** View.OnClickListener: dismiss the accessibility guide dialog */
public class AccessibilityDialogDismissListener implements View.OnClickListener {
    public final ActivityAccessibilityService_dice activity;

    public AccessibilityDialogDismissListener(ActivityAccessibilityService_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is read from the activity at click time, so one created after this listener
        // still gets closed.
        Dialog dialog = activity.dialog;
        if (dialog != null && dialog.isShowing()) {
            activity.dialog.dismiss();
        }
    }
}
