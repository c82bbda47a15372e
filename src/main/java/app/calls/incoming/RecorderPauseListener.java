/*
 * Pauses the owner's player while it is playing, saves the seek bar position and file name, and
 * swaps the pause button for the play button.
 */
package app.calls.incoming;

import android.view.View;

/**
 * Set the audio player to pause mode
 */
public class RecorderPauseListener implements View.OnClickListener {

    public final IncomingCallsFragment owner;

    public RecorderPauseListener(IncomingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int recordingNo = owner.selectedPosition;
        // A click while the player is not playing changes nothing, including the saved position.
        if (owner.mediaPlayer.isPlaying()) {
            owner.lastPosition = owner.seekBar.getProgress();
            owner.lastFilePath = owner.recordings.get(recordingNo).fileName;
            owner.mediaPlayer.pause();
            owner.playButton.setVisibility((View.VISIBLE));
            owner.pauseButton.setVisibility(View.GONE);
        }
    }
}
