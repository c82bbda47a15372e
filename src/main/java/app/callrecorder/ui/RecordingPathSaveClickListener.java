/*
 * Click handler for the recording path dialog. An empty input only shows a toast. Any other text
 * is stored as "recorderPath" and shown in two labels, with a root prefix that depends on the
 * Android version. The dialog then closes.
 */
package app.callrecorder.ui;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;

public class RecordingPathSaveClickListener implements View.OnClickListener {
    public final ActivityVoiceRecorderSettings settingsActivity;
    public final EditText pathInput;
    public final TextView pathLabel;

    public RecordingPathSaveClickListener(ActivityVoiceRecorderSettings settingsActivity,
                                           EditText pathInput, TextView pathLabel) {
        this.settingsActivity = settingsActivity;
        this.pathInput = pathInput;
        this.pathLabel = pathLabel;
    }

    @Override
    public void onClick(View v) {
        String path = pathInput.getText().toString();
        // On empty input nothing is saved and the dialog stays open; input of only spaces is not
        // empty and is saved.
        if (path.isEmpty()) {
            Toast.makeText(settingsActivity, "Enter Path", Toast.LENGTH_SHORT).show();
        } else {
            // Only the raw input is stored; the prefix and the VoiceRecordings suffix appear only
            // in the labels.
            settingsActivity.preferences.edit().putString("recorderPath", path).apply();
            Toast.makeText(settingsActivity, "Path Set Sucessfully", Toast.LENGTH_SHORT).show();
            // From Android 10 (Q) the shown root is "Music/", so "Calls" displays as
            // "Music/Calls/VoiceRecordings". Below Q it displays as
            // "/storage/emulated/0/Calls/VoiceRecordings/", with a trailing slash.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pathLabel.setText("Music/");
                settingsActivity.views.pathText.setText("Music/" + path + "/VoiceRecordings");
            } else {
                pathLabel.setText("/storage/emulated/0/");
                settingsActivity.views.pathText.setText("/storage/emulated/0/" + path + "/VoiceRecordings/");
            }
            if (settingsActivity.pathDialog != null) {
                if (settingsActivity.pathDialog.isShowing()) {
                    settingsActivity.pathDialog.dismiss();
                }
            }
        }
    }
}
