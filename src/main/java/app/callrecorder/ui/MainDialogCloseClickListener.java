/*
 * Click handler that dismisses the main activity's general guide dialog; the field must already
 * hold a dialog when clicked.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class MainDialogCloseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public MainDialogCloseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.generalGuideDialog.dismiss();
    }
}
