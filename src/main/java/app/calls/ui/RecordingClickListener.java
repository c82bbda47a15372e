/*
 * Handles a tap on a recording row. In selection mode it flips the item's selected flag, reports
 * the new state to the adapter's listener and sets the row background to grey or white to match.
 * Outside selection mode it asks the listener to play this position.
 */
package app.calls.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.R;

import e.c.a.a.a.o0.recording.Recording;

public class RecordingClickListener implements View.OnClickListener {
    private final RecordingsAdapter adapter;
    private final Recording item;
    private final int position;
    private final RecordingsAdapter.RecordingViewHolder holder;

    public RecordingClickListener(RecordingsAdapter adapter, Recording item, int position, RecordingsAdapter.RecordingViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The item and position are the ones captured when this listener was built, so the binding
        // code must create a new listener whenever a row is rebound.
        if (adapter.selectionMode) {
            if (!item.selected) {
                item.selected = true;
                adapter.listener.onRecordingChecked(adapter.recordings, adapter.selectionMode, position, true);
                holder.layoutSelected.setBackgroundColor(adapter.context.getResources().getColor(R.color.midgrey));
            } else {
                item.selected = false;
                adapter.listener.onRecordingChecked(adapter.recordings, adapter.selectionMode, position, false);
                holder.layoutSelected.setBackgroundColor(adapter.context.getResources().getColor(R.color.white));
            }
        } else {
            adapter.listener.onPlayRequested(position);
        }
    }
}
