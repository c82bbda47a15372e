/*
 * Toggles the ignore list's selection mode on long press and tells the activity callback. Entering
 * the mode also checks the pressed row, so one long press both starts selection and selects that
 * item.
 */
package app.calls.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreList_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class IgnoreLongClickListener implements View.OnLongClickListener {

    public final IgnoreListAdapter owner;
    public final int position;
    public final IgnoreListAdapter.IgnoreListHolder holder;

    public IgnoreLongClickListener(
            IgnoreListAdapter owner,
            int position,
            IgnoreListAdapter.IgnoreListHolder holder
    ) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (owner.selectionMode) {
            // Leaving the mode does not clear the favourite flags or row colours here.
            owner.selectionMode = false;
            ((ActivityIgnoreList_dice.IgnoreListCallback) owner.listener).onSelectionModeChanged(false);
        } else {
            owner.selectionMode = true;
            ((ActivityIgnoreList_dice.IgnoreListCallback) owner.listener).onSelectionModeChanged(true);

            // A row that is already checked is left as it is, so no second callback fires for it.
            if (!owner.items.get(position).favourite) {
                owner.items.get(position).favourite = true;

                ((ActivityIgnoreList_dice.IgnoreListCallback) owner.listener).onItemChecked(
                        owner.items,
                        owner.selectionMode,
                        position,
                        true
                );

                holder.layout.setBackgroundColor(
                        owner.context.getResources().getColor(R.color.midgrey)
                );
            }
        }
        // Returning true consumes the long press, so the row's click listener does not also run
        // for the same touch.
        return true;
    }
}
