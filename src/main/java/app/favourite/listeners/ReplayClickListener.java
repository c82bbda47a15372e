/*
 * Plays the current favourite recording again by passing the unchanged currentIndex to
 * playRecording; unlike next and previous, it leaves resumePosition as it is.
 */
package app.favourite.listeners;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;

public class ReplayClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public ReplayClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.playRecording(activity.currentIndex);
    }
}
