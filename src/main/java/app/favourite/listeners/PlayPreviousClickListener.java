/*
 * Steps back to the previous favourite recording and plays it from a zero resume position; at the
 * first recording it only shows a toast.
 */
package app.favourite.listeners;

import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

public class PlayPreviousClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public PlayPreviousClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentIndex > 0) {

            activity.resumePosition = 0;
            // The pre-decrement stores the new index in currentIndex before it is passed, so 2
            // becomes 1 for both.
            activity.playRecording(--activity.currentIndex);
        } else {
            Toast.makeText(activity, "Unable to Play Recording...", Toast.LENGTH_SHORT).show();
        }
    }
}
