/*
 * Moves to the next favourite recording and plays it from a zero resume position; at the end of
 * the list it only shows a toast.
 */
package app.favourite.listeners;

import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

public class PlayNextClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public PlayNextClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With 3 recordings and currentIndex 1, it advances to 2; at 2 it stops. The index is
        // incremented before playRecording reads it.
        if (activity.currentIndex < activity.recordings.size() - 1) {
            activity.resumePosition = 0;
            activity.playRecording(++activity.currentIndex);
        } else {
            Toast.makeText(activity, "No more Recording...", Toast.LENGTH_SHORT).show();
        }
    }
}
