/*
 * Checkbox listener that stores the checkbox state under the "isDontShowChecked" key in the
 * activity's recorder preferences.
 */
package app.callrecorder.ui;

import android.widget.CompoundButton;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class DontShowAgainCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public DontShowAgainCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches write the same key, so the stored value always equals isChecked; apply()
        // saves it asynchronously.
        if (isChecked) {
            activity.recorderSettings.edit().putBoolean("isDontShowChecked", true).apply();
        } else {
            activity.recorderSettings.edit().putBoolean("isDontShowChecked", false).apply();
        }
    }
}
