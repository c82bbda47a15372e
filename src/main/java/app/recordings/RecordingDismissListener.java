/*
 * Runs when a dialog is dismissed: a playing media player is stopped, released and dropped from
 * the activity, and then the activity's timer, if any, is cancelled.
 */
package app.recordings;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;

import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;

import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityVoiceRecording activity;

    public RecordingDismissListener(ActivityVoiceRecording activityVoiceRecording) {
        this.activity = activityVoiceRecording;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        Log.d("dismissListener", "dismiss");
        if (this.activity.mediaPlayer != null) {
            MediaPlayer mediaPlayer = this.activity.mediaPlayer;
            Intrinsics.checkNotNull(mediaPlayer);
            // Only a playing player is stopped and released; a paused one stays allocated and
            // referenced.
            if (mediaPlayer.isPlaying()) {
                MediaPlayer mediaPlayer2 = this.activity.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer2);
                mediaPlayer2.stop();
                MediaPlayer mediaPlayer3 = this.activity.mediaPlayer;
                Intrinsics.checkNotNull(mediaPlayer3);
                mediaPlayer3.release();
                // Clearing the field makes later null checks see no player, so the released object
                // is not used again.
                this.activity.mediaPlayer = null;
            }
        }
        if (this.activity.timer != null) {
            Timer timer = this.activity.timer;
            Intrinsics.checkNotNull(timer);
            // The cancelled timer stays in the field; a cancelled Timer cannot schedule new tasks.
            timer.cancel();
        }
    }
}
