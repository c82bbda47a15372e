package app.favourite.listeners;

import android.content.DialogInterface;
import android.util.Log;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

public class DismissListener implements DialogInterface.OnDismissListener {
    private final ActivityFavouriteRecording_dice activity;

    public DismissListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        Log.d("dismissListener", "dismiss");
        // A playing player is stopped; a playing or paused one is then released and nulled, so a
        // later dismiss sees null and skips it.
        if (activity.mediaPlayer != null) {
            if (activity.mediaPlayer.isPlaying()) {
                activity.mediaPlayer.stop();
            }
            activity.mediaPlayer.release();
            activity.mediaPlayer = null;
        }
        // The timer is cancelled whether or not the player was released.
        if (activity.progressTimer != null) {
            activity.progressTimer.cancel();
        }
    }
}
