/*
 * Long-press toggles the adapter's selection mode and reports each change to the listener.
 * Entering the mode also marks the pressed row selected, reports it and greys it if it was not
 * already; leaving only reports the change and leaves every isFavourite flag as it is.
 */
package app.recordings.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.recording.model.RecordingItem;

import com.valsalin.voicerecorder.callrecorder.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingLongClickListener implements android.view.View.OnLongClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.ViewHolder holder;
    public final int position;
    public final RecordingItem recording;

    public RecordingLongClickListener(RecordingsAdapter adapter, RecordingItem recording, int position, RecordingsAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.recording = recording;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (adapter.selectionMode) {
            adapter.selectionMode = false;
            // Leaving the mode does not clear flags or colours; rows keep their selected state
            // until something resets them.
            adapter.getListener().onDeleteModeChanged(adapter.selectionMode);
        } else {
            adapter.selectionMode = true;
            adapter.getListener().onDeleteModeChanged(adapter.selectionMode);
            // An already-flagged row is not reported again, so the listener sees one selection for
            // it.
            if (!recording.isFavourite) {
                recording.isFavourite = true;
                adapter.getListener().onItemSelected(adapter.recordings, adapter.selectionMode, position, true);
                LinearLayout linearLayout = holder.selectedLayout;
                Intrinsics.checkNotNull(linearLayout);
                linearLayout.setBackgroundColor(adapter.context.getResources().getColor(R.color.midgrey));
            }
        }
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
