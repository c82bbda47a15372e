package app.favourite.listeners;

import android.view.View;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class FavouriteClickListener implements View.OnClickListener {
    private final ActivityFavouriteRecording_dice activity;

    public FavouriteClickListener(ActivityFavouriteRecording_dice activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only ever sets the favourite, so a second click never unsets it. The toast and filled
        // heart appear without checking the updateFavourite result.
        if (!activity.recordings.get(activity.currentIndex).favourite) {
            activity.repository.updateFavourite(activity.recordings.get(activity.currentIndex).id, true);
            Toast.makeText(activity, "Sucessfully set as favourite", Toast.LENGTH_SHORT).show();
            activity.favouriteButton.setImageResource(R.drawable.ic_icon_heart);
        } else {
            Toast.makeText(activity, "Already set as favourite", Toast.LENGTH_SHORT).show();
        }
    }

}
