/*
 * Saves the typed recording folder name as a string preference, shows it with a storage prefix in
 * the activity's path label and closes the dialog; empty input only shows a toast.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.ActivitySettings_dice;

/** OnClickListener: save recorder path */
public class SettingsPathSaveListener implements View.OnClickListener {
    public final ActivitySettings_dice activity;
    public final EditText pathInput;

    public SettingsPathSaveListener(ActivitySettings_dice activity, EditText pathInput) {
        this.activity = activity;
        this.pathInput = pathInput;
    }

    @Override
    public void onClick(View v) {
        String path = pathInput.getText().toString();
        // Only zero-length text is refused; text with spaces or slashes is stored unchanged.
        if (path.isEmpty()) {
            Toast.makeText(activity, "Enter Path", Toast.LENGTH_SHORT).show();
        } else {
            activity.preferences.edit().putString("recorderPath", path).apply();
            Toast.makeText(activity, "Path Set Sucessfully", Toast.LENGTH_SHORT).show();
            // The preference keeps the bare name and only the label gets a prefix, chosen by API
            // level: typing "Calls" shows "Music/Calls" on API 29 and up, and
            // "/storage/emulated/0/Calls" below that.
            if (Build.VERSION.SDK_INT >= 29) {
                activity.views.pathText.setText("Music/" + path);
            } else {
                activity.views.pathText.setText("/storage/emulated/0/" + path);
            }
            Dialog d = activity.dialog;
            if (d != null && d.isShowing()) activity.dialog.dismiss();
        }
    }
}
