/*
 * Pauses the favourites player and saves the resume point: the seek bar's current progress and the
 * playing recording's file name.
 */
package app.favourite.listeners;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

public class PauseClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public PauseClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int pos = activity.currentIndex;
        // A tap while nothing is playing changes nothing, so an earlier resume point is kept.
        if (activity.mediaPlayer.isPlaying()) {
            activity.resumePosition = activity.seekBar.getProgress();
            activity.resumeFileName = activity.recordings.get(pos).fileName;
            activity.mediaPlayer.pause();
            activity.playButton.setVisibility(View.VISIBLE);
            activity.pauseButton.setVisibility(View.GONE);
        }
    }
}
