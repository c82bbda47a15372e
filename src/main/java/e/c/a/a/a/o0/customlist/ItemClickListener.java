/*
 * Handles a plain tap on a row. Outside selection mode it does nothing. In selection mode it flips
 * the row's favourite flag, reports the new state to the adapter's listener and repaints the row.
 */
package e.c.a.a.a.o0.customlist;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.ActivityCustomList_dice;
import com.valsalin.voicerecorder.callrecorder.free.R;

public class ItemClickListener implements View.OnClickListener{
    public final CustomListAdapter.CustomListHolder holder;
    public final int position;
    public final CustomListAdapter adapter;

    public ItemClickListener(CustomListAdapter adapter, final int position, CustomListAdapter.CustomListHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Both branches flip the flag before the callback, so the listener gets the new value. For
        // example, a selected row becomes false, the callback receives false, and the background
        // turns white.
        if (adapter.selectionMode) {
            if (adapter.items.get(position).favourite) {
                adapter.items.get(position).favourite = !adapter.items.get(position).favourite;
                ((ActivityCustomList_dice.CustomListCallback) adapter.listener).onItemSelectionChanged(adapter.items, adapter.selectionMode, position, adapter.items.get(position).favourite);
                holder.layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            } else {
                adapter.items.get(position).favourite = !adapter.items.get(position).favourite;
                ((ActivityCustomList_dice.CustomListCallback) adapter.listener).onItemSelectionChanged(adapter.items, adapter.selectionMode, position, adapter.items.get(position).favourite);
                holder.layout.setBackgroundColor(adapter.context.getResources().getColor(R.color.midgrey));
            }
        }
    }
}
