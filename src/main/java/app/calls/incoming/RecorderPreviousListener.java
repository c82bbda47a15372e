/*
 * Moves the owner's selection back by one and plays that recording, or shows a toast when the
 * first recording is already selected.
 */
package app.calls.incoming;

import android.view.View;
import android.widget.Toast;

/**
 * Start playing previous recording on audio player
 */
public class RecorderPreviousListener implements View.OnClickListener {

    public final IncomingCallsFragment owner;

    public RecorderPreviousListener(IncomingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectedPosition > 0) {
            owner.selectedPosition = owner.selectedPosition - 1;
            // Clears the saved position so a value kept for the earlier selection is not reused.
            owner.lastPosition = 0;
            owner.playAt(owner.selectedPosition);
            return;
        }
        Toast.makeText(owner.getLifecycleActivity(), "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
    }
}
