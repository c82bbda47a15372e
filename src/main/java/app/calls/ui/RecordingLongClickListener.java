/*
 * A long press toggles the adapter's selection mode and reports the change to its listener.
 * Entering the mode also selects the pressed row if it isn't already selected, using the same
 * callback and grey background as a tap.
 */
package app.calls.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.R;

import e.c.a.a.a.o0.recording.Recording;

public class RecordingLongClickListener implements View.OnLongClickListener {
    private final RecordingsAdapter adapter;
    private final Recording item;
    private final int position;
    private final RecordingsAdapter.RecordingViewHolder holder;

    public RecordingLongClickListener(RecordingsAdapter adapter, Recording item, int position, RecordingsAdapter.RecordingViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.selectionMode) {
            // This branch changes no item's selected flag or background.
            adapter.selectionMode = false;
            adapter.listener.onSelectionModeChanged(false);
        } else {
            adapter.selectionMode = true;
            adapter.listener.onSelectionModeChanged(true);
            if (!item.selected) {
                item.selected = true;
                adapter.listener.onRecordingChecked(adapter.recordings, adapter.selectionMode, position, true);
                holder.layoutSelected.setBackgroundColor(adapter.context.getResources().getColor(R.color.midgrey));
            }
        }
        // Returning true consumes the long press, so the view does not also report it as an
        // ordinary click.
        return true;
    }
}
