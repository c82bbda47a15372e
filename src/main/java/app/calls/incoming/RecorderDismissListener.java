package app.calls.incoming;

import android.content.DialogInterface;
import android.util.Log;

/**
 * On dismiss audio player dialog
 */
public class RecorderDismissListener implements DialogInterface.OnDismissListener {

    public final IncomingCallsFragment owner;

    public RecorderDismissListener(IncomingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Log.d("dismissListener", "dismiss");
        // A playing player is stopped; a playing or paused one is then released.
        if (owner.mediaPlayer != null) {
            if (owner.mediaPlayer.isPlaying()) {
                owner.mediaPlayer.stop();
            }
            owner.mediaPlayer.release();
            // Cleared so later null checks see that no player exists.
            owner.mediaPlayer = null;
        }
        // The timer is cancelled whether or not the player was playing.
        if (owner.progressTimer != null) {
            owner.progressTimer.cancel();
        }
    }
}
