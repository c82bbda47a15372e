/*
 * Closes the main screen's battery guide dialog on click, reading it from the activity at click
 * time and skipping it when it is absent or already hidden.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** View.OnClickListener: dismiss the dialog if it is showing */
public class MainDialogCloseListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDialogCloseListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog d = activity.batteryGuideDialog;
        if (d != null && d.isShowing()) activity.batteryGuideDialog.dismiss();
    }
}
