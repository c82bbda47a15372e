/*
 * Handles a tap on a row. In selection mode it flips the item's isFavourite flag, which marks it
 * selected, reports the new state to the listener and recolours the row; outside selection mode it
 * asks the listener to play the row's position.
 */
package app.recordings.adapter;

import android.view.View;
import android.widget.LinearLayout;

import app.recording.model.RecordingItem;

import com.valsalin.voicerecorder.callrecorder.free.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingClickListener implements View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final RecordingsAdapter.ViewHolder holder;
    public final int position;
    public final RecordingItem recording;

    public RecordingClickListener(RecordingsAdapter recordingsAdapter, RecordingItem recordingItem, int i2, RecordingsAdapter.ViewHolder viewHolder) {
        this.adapter = recordingsAdapter;
        this.recording = recordingItem;
        this.position = i2;
        this.holder = viewHolder;
    }

    public final void onClick(View view) {
        if (this.adapter.selectionMode) {
            // isFavourite is the same flag onBindViewHolder reads to choose the row colour, so a
            // rebind keeps this state.
            if (!this.recording.isFavourite) {
                this.recording.isFavourite = true;
                // The listener receives the whole list, the mode, the index and the new selected
                // state.
                this.adapter.getListener().onItemSelected(this.adapter.recordings, this.adapter.selectionMode, this.position, true);
                LinearLayout linearLayout = this.holder.selectedLayout;
                Intrinsics.checkNotNull(linearLayout);
                // Midgrey marks a selected row and white an unselected one, the same colours
                // onBindViewHolder uses.
                linearLayout.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.midgrey));
            } else {
                this.recording.isFavourite = false;
                this.adapter.getListener().onItemSelected(this.adapter.recordings, this.adapter.selectionMode, this.position, false);
                LinearLayout linearLayout2 = this.holder.selectedLayout;
                Intrinsics.checkNotNull(linearLayout2);
                linearLayout2.setBackgroundColor(this.adapter.context.getResources().getColor(R.color.white));
            }
        } else {
            // Outside selection mode a tap only forwards the index; playback is up to the
            // listener.
            this.adapter.getListener().onPlayRequested(this.position);
        }
    }
}
