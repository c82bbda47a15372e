package app.callrecorder.ui;

import android.view.View;
import android.widget.TextView;

import com.valsalin.voicerecorder.callrecorder.free.ActivitySettings_dice;

/** OnClickListener: clears the saved delay and shows the resulting delay */
public class DelayResetListener implements View.OnClickListener {
    public final ActivitySettings_dice activity;
    public final TextView delayLabel;

    public DelayResetListener(ActivitySettings_dice activity, TextView delayLabel) {
        this.activity = activity;
        this.delayLabel = delayLabel;
    }

    @Override
    public void onClick(View v) {
        // Only the delay is removed; the in-memory value drops at once, so the label reads "0 sec".
        activity.preferences.edit().remove("recorderDelay").apply();
        delayLabel.setText(activity.preferences.getInt("recorderDelay", 0) + " sec");
    }
}
