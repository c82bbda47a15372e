/*
 * Closes the voice recorder settings dialog on click; the dialog is fetched from the activity when
 * clicked, and nothing happens if it is null or not showing.
 */
package app.callrecorder.ui;

import android.app.Dialog;
import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;

/** View.OnClickListener: dismiss the settings dialog */
public class VoiceSettingsDismissListener implements View.OnClickListener {
    public final ActivityVoiceRecorderSettings activity;

    public VoiceSettingsDismissListener(ActivityVoiceRecorderSettings activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Dialog d = activity.dialog;
        if (d != null && d.isShowing()) activity.dialog.dismiss();
    }
}
