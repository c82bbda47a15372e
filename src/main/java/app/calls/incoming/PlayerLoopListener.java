/*
 * Toggles the shared "isLoopEnabled" preference on each click and shows the new state in the loop
 * button icon and a toast.
 */
package app.calls.incoming;

import android.view.View;
import android.widget.Toast;

/**
 * Toggle loop mode of the audio player
 */
public class PlayerLoopListener implements View.OnClickListener {

    public final OutgoingCallsFragment owner;

    public PlayerLoopListener(OutgoingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A key that was never written reads as false, so the first click turns looping on.
        if (!owner.prefs.getBoolean("isLoopEnabled", false)) {
            // apply() updates the in-memory value at once, so an immediate second click already
            // sees it.
            owner.prefs.edit().putBoolean("isLoopEnabled", true).apply();
            owner.loopButton.setImageResource(com.valsalin.voicerecorder.callrecorder.free.R.drawable.ic_icon_loop);
            Toast.makeText(owner.getLifecycleActivity(), "Recording loop enabled", Toast.LENGTH_SHORT).show();
        } else {
            owner.loopButton.setImageResource(com.valsalin.voicerecorder.callrecorder.free.R.drawable.ic_icon_loop_unfilled);
            owner.prefs.edit().putBoolean("isLoopEnabled", false).apply();
            Toast.makeText(owner.getLifecycleActivity(), "Recording loop disabled", Toast.LENGTH_SHORT).show();
        }
    }
}
