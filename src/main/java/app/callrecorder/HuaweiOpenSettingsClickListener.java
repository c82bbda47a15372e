package app.callrecorder;

import android.view.View;

import app.callrecorder.ui.VoiceSettingsOemListener;
import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/**
 * Closes the Huawei guide, then opens Huawei's app-launch settings, trying its three screens in
 * turn.
 */
public class HuaweiOpenSettingsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public HuaweiOpenSettingsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.guideDialog != null && activity.guideDialog.isShowing()) {
            activity.guideDialog.dismiss();
        }
        VoiceSettingsOemListener.openHuaweiSettings(activity);
    }
}
