/*
 * Click handler that dismisses the activity's player dialog, if there is one, and then reports the
 * close to the activity on all but two listed manufacturers.
 */
package app.recordings;

import android.os.Build;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import kotlin.text.StringsKt;

public final class RecordingDialogClickListener implements View.OnClickListener {
    public final ActivityVoiceRecording activity;

    public RecordingDialogClickListener(ActivityVoiceRecording activityVoiceRecording) {
        this.activity = activityVoiceRecording;
    }

    public final void onClick(View view) {
        AppCompatDialog recordingDialogClass = this.activity.playerDialog;
        if (recordingDialogClass != null) {
            // The dialog is dismissed first on every device; only the callback below depends on
            // the manufacturer.
            recordingDialogClass.dismiss();
        }
        // The manufacturer string is compared ignoring case against each listed name.
        String deviceInfo = Build.MANUFACTURER;
        // Skipped on Infinix and Tecno devices
        if (!StringsKt.equals("INFINIX MOBILITY LIMITED", deviceInfo, true) && !StringsKt.equals("TECHNO MOBILITY LIMITED", deviceInfo, true)) {
            ActivityVoiceRecording.onPlayerDialogClosed(this.activity);
        }
    }
}
