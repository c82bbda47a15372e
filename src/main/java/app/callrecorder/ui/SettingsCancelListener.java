/*
 * Closes the settings activity's dialog on click, using whichever dialog the activity's field
 * holds when the click happens.
 */
package app.callrecorder.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivitySettings_dice;

/** OnClickListener: dismisses the settings dialog */
public class SettingsCancelListener implements View.OnClickListener {
    public final ActivitySettings_dice activity;

    public SettingsCancelListener(ActivitySettings_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.dismiss();
    }
}
