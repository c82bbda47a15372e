/*
 * Click handler that closes the main activity's guide dialog, checking first that the field is set
 * and the dialog is showing, so a repeated click does nothing.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class MainSecondaryDialogClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainSecondaryDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideDialog != null) {
            if (activity.guideDialog.isShowing()) {
                activity.guideDialog.dismiss();
            }
        }
    }
}
