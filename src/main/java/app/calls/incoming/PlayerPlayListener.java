/*
 * On click, plays the owner's selected recording and leaves how playback starts to the owner's
 * playRecording.
 */
package app.calls.incoming;

import android.view.View;

/**
 * Set the audio player to play mode
 */
public class PlayerPlayListener implements View.OnClickListener {

    public final OutgoingCallsFragment owner;

    public PlayerPlayListener(OutgoingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.playRecording(owner.selectedPosition);
    }
}
