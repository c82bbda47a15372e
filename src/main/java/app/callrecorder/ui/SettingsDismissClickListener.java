/*
 * Click handler that dismisses the settings activity's path dialog, the same dialog the save
 * handler closes after a successful save; the field must be set.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;

public class SettingsDismissClickListener implements View.OnClickListener {
    public final ActivityVoiceRecorderSettings settingsActivity;

    public SettingsDismissClickListener(ActivityVoiceRecorderSettings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        settingsActivity.pathDialog.dismiss();
    }
}
