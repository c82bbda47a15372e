/*
 * Lets the user drag the favourites player's seek bar. While dragging it cancels the progress
 * timer, records the target position, shows its time and pauses playback if it is running. On
 * release it starts the current recording again through playRecording.
 */
package app.favourite.listeners;

import android.view.View;
import android.widget.SeekBar;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

import java.util.Timer;

public class FavouriteSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final ActivityFavouriteRecording_dice activity;

    public FavouriteSeekBarListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act here; setProgress calls made by code pass fromUser false and fall
        // through.
        if (fromUser) {
            Timer timer = activity.progressTimer;
            if (timer != null) {
                timer.cancel();
                // timerRunning is cleared only when a timer existed to cancel.
                activity.timerRunning = false;
            }

            activity.seekPosition = progress;
            activity.currentTimeText.setText(activity.formatTime((double) progress));

            if (activity.mediaPlayer.isPlaying()) {
                // The dragged value becomes resumePosition, paired with this recording's file
                // name, the same pair PauseClickListener saves on pause.
                activity.resumePosition = progress;
                activity.resumeFileName = activity.recordings.get(activity.currentIndex).fileName;
                activity.mediaPlayer.pause();
                activity.playButton.setVisibility(View.VISIBLE);
                activity.pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Not used
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.playRecording(activity.currentIndex);
    }
}
