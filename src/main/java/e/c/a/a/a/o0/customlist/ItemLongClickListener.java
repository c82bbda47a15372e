/*
 * Toggles selection mode on a long press and reports the new mode to the adapter's listener;
 * entering the mode also selects the pressed row.
 */
package e.c.a.a.a.o0.customlist;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.ActivityCustomList_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class ItemLongClickListener implements android.view.View.OnLongClickListener {
    public final int position;
    public final CustomListAdapter adapter;
    public final CustomListAdapter.CustomListHolder holder;

    public ItemLongClickListener(CustomListAdapter adapter, final int position, CustomListAdapter.CustomListHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View view) {
        if (adapter.selectionMode) {
            // Leaving selection mode does not change any favourite flag.
            adapter.selectionMode = false;
            ((ActivityCustomList_dice.CustomListCallback) adapter.listener).onSelectionModeChanged(false);
        } else {
            adapter.selectionMode = true;
            ((ActivityCustomList_dice.CustomListCallback) adapter.listener).onSelectionModeChanged(true);
            // A row that is already selected is not flipped, so a long press that enters the mode
            // always ends with the pressed row selected, and only a row that was unselected
            // triggers the item callback.
            if (!adapter.items.get(position).favourite) {
                adapter.items.get(position).favourite = !adapter.items.get(position).favourite;
                ((ActivityCustomList_dice.CustomListCallback) adapter.listener).onItemSelectionChanged(adapter.items, adapter.selectionMode, position, adapter.items.get(position).favourite);
                holder.layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.midgrey));
            }
        }
        // Returning true consumes the long press, so the row's click listener does not also fire
        // for the same press.
        return true;
    }
}
