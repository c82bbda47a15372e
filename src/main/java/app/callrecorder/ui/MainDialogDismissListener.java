/*
 * Closes the main screen's guide dialog on click; the activity's field is read at click time, and
 * a missing or hidden dialog is left alone.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** View.OnClickListener: dismiss the guide dialog if it is showing */
public class MainDialogDismissListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog d = activity.guideDialog;
        if (d != null && d.isShowing()) activity.guideDialog.dismiss();
    }
}
