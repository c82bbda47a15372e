package app.calls.incoming;

import android.view.View;
import android.widget.Toast;

/**
 * Set selected recording as favorite
 */
public class PlayerFavouriteListener implements View.OnClickListener {

    public final OutgoingCallsFragment owner;

    public PlayerFavouriteListener(OutgoingCallsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // This only ever sets favourite and never clears it; a second click just reports the
        // state.
        if (!owner.recordings.get(owner.selectedPosition).favourite) {
            // The change goes through the view model by id; the flag on the local item is left
            // as it was.
            owner.viewModel.setFavourite(owner.recordings.get(owner.selectedPosition).id, true);
            Toast.makeText(owner.getLifecycleActivity(), "Sucessfully set as favourite", Toast.LENGTH_SHORT).show();
            owner.favouriteButton.setImageResource(com.valsalin.voicerecorder.callrecorder.free.R.drawable.ic_icon_heart);
        } else {
            Toast.makeText(owner.getLifecycleActivity(), "Already set as favourite", Toast.LENGTH_SHORT).show();
        }
    }
}
