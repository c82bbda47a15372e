/*
 * Click handler that dismisses the activity's guideDialog; a null or hidden dialog makes the click
 * a no-op.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class SecurityDialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public SecurityDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideDialog != null && activity.guideDialog.isShowing()) {
            activity.guideDialog.dismiss();
        }
    }
}
