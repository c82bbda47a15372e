/*
 * Click handler that closes the settings guide dialog and then shows the auto-start guide. The
 * guide is skipped when the device manufacturer matches either of the two listed names, ignoring
 * case.
 */
package app.callrecorder.ui;

import android.os.Build;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;

public class SettingsAutoStartClickListener implements View.OnClickListener {
    public final ActivityVoiceRecorderSettings settingsActivity;

    public SettingsAutoStartClickListener(ActivityVoiceRecorderSettings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes even on devices where no guide follows.
        settingsActivity.guideDialog.dismiss();
        String manufacturer = android.os.Build.MANUFACTURER;
        if (!"INFINIX MOBILITY LIMITED".equalsIgnoreCase(manufacturer) &&
                !"TECHNO MOBILITY LIMITED".equalsIgnoreCase(manufacturer)) {
            ActivityVoiceRecorderSettings.showAutoStartGuide(settingsActivity);
        }
    }
}
