/*
 * Handles a tap on an ignore-list row. Outside selection mode it does nothing. In selection mode
 * it flips the item's favourite flag, tells the activity callback the new value, and shades the
 * row midgrey when checked or white when unchecked.
 */
package app.calls.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreList_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class IgnoreClickListener implements View.OnClickListener {

    public final IgnoreListAdapter owner;
    public final int position;
    public final IgnoreListAdapter.IgnoreListHolder holder;

    public IgnoreClickListener(
            IgnoreListAdapter owner,
            int position,
            IgnoreListAdapter.IgnoreListHolder holder
    ) {
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Selection mode is switched on by IgnoreLongClickListener, so a plain tap only selects
        // rows after a long press has started the mode.
        if (owner.selectionMode) {
            if (!owner.items.get(position).favourite) {

                // The flag is set before the callback, so the list it receives already shows the
                // change; owner.listener must be an ActivityIgnoreList_dice.IgnoreListCallback for
                // the cast to work.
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

            } else {
                owner.items.get(position).favourite = false;

                ((ActivityIgnoreList_dice.IgnoreListCallback) owner.listener).onItemChecked(
                        owner.items,
                        owner.selectionMode,
                        position,
                        false
                );

                // White is the unchecked shade, matching the colour the checked shade is removed
                // back to.
                holder.layout.setBackgroundColor(
                        owner.context.getResources().getColor(R.color.white)
                );
            }
        }
    }
}
