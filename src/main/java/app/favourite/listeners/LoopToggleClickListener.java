/*
 * Flips the isLoopEnabled flag in the activity's preferences, treating an unset flag as off. It
 * then updates the loop button icon and shows a toast to match the new value.
 */
package app.favourite.listeners;

import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class LoopToggleClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public LoopToggleClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.preferences.getBoolean("isLoopEnabled", false)) {
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so a quick second tap reads the new value and toggles back.
            activity.preferences.edit().putBoolean("isLoopEnabled", true).apply();
            activity.loopButton.setImageResource(R.drawable.ic_icon_loop);
            Toast.makeText(activity, "Recording loop enabled", Toast.LENGTH_SHORT).show();
        } else {
            activity.loopButton.setImageResource(R.drawable.ic_icon_loop_unfilled);
            activity.preferences.edit().putBoolean("isLoopEnabled", false).apply();
            Toast.makeText(activity, "Recording loop disabled", Toast.LENGTH_SHORT).show();
        }
    }
}
