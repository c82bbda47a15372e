/*
 * Moves the owner's selection forward by one and plays that recording, or shows a toast when the
 * last recording is already selected.
 */
package app.calls.incoming;

import android.view.View;
import android.widget.Toast;

/**
 * Start playing next recording on audio player
 */
public class PlayerNextListener implements View.OnClickListener {

    public final OutgoingCallsFragment owner;

    public PlayerNextListener(OutgoingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectedPosition < owner.recordings.size() - 1) {
            owner.selectedPosition = owner.selectedPosition + 1;
            // Clears the stored position so a value left from the previous recording is not
            // carried over.
            owner.lastPosition = 0;
            owner.playRecording(owner.selectedPosition);
            return;
        }
        Toast.makeText(owner.getLifecycleActivity(), "No more Recording...", Toast.LENGTH_SHORT).show();
    }
}
