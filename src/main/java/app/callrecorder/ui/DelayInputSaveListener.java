/*
 * Validates the delay typed into a dialog field, stores it as an integer preference and closes the
 * dialog on success; empty or non-numeric input only shows a toast.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.ActivitySettings_dice;

/** OnClickListener: save delay value */
public class DelayInputSaveListener implements View.OnClickListener {
    public final ActivitySettings_dice activity;
    public final EditText delayInput;

    public DelayInputSaveListener(ActivitySettings_dice activity, EditText delayInput) {
        this.activity = activity;
        this.delayInput = delayInput;
    }

    @Override
    public void onClick(View v) {
        String input = delayInput.getText().toString();
        if (input.isEmpty()) {
            Toast.makeText(activity, "Enter Delay", Toast.LENGTH_SHORT).show();
        } else if (input.matches("\\d{1,9}")) {
            activity.preferences.edit().putInt("recorderDelay", Integer.parseInt(input)).apply();
            Toast.makeText(activity, "Delay Set Sucessfully", Toast.LENGTH_SHORT).show();
            Dialog d = activity.dialog;
            if (d != null && d.isShowing()) activity.dialog.dismiss();
        } else {
            Toast.makeText(activity, "Input is invalid", Toast.LENGTH_SHORT).show();
        }
    }
}
