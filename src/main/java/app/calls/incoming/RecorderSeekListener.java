/*
 * Connects the seek bar to the owner: user drags update the time label and pause playback, and
 * lifting the finger plays the selected recording again.
 */
package app.calls.incoming;

import android.view.View;
import android.widget.SeekBar;

/**
 * Seek listener for audio player dialog
 */
public class RecorderSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final IncomingCallsFragment owner;

    public RecorderSeekListener(IncomingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set in code, where fromUser is false, is ignored.
        if (fromUser) {
            if (owner.progressTimer != null) {
                owner.progressTimer.cancel();
                owner.timerRunning = false;
            }
            // The progress value is stored in currentPosition, and that same value is formatted
            // for the time label.
            owner.currentDurationView.setText(owner.formatTime(owner.currentPosition = progress));
            if (owner.mediaPlayer.isPlaying()) {
                owner.lastPosition = progress;
                owner.lastFilePath = owner.recordings.get(owner.selectedPosition).fileName;
                owner.mediaPlayer.pause();
                owner.playButton.setVisibility(View.VISIBLE);
                owner.pauseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Playback goes through playAt on release, whether or not the drag paused it.
        owner.playAt(owner.selectedPosition);
    }
}
