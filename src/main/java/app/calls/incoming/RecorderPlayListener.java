/*
 * On click, plays the owner's selected recording and leaves how playback starts to the owner's
 * playAt.
 */
package app.calls.incoming;

import android.view.View;

/**
 * Set the audio player to play mode
 */
public class RecorderPlayListener implements View.OnClickListener {

    public final IncomingCallsFragment owner;

    public RecorderPlayListener(IncomingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.playAt(owner.selectedPosition);
    }
}
