/*
 * Toggles a contact row's checked state on tap. It flips the item's favourite flag, reports the
 * new state to the adapter's listener along with the list and the adapter's bound flag, and shows
 * or clears the tick image.
 */
package app.calls.ui;

import android.view.View;

import com.valsalin.voicerecorder.callrecorder.free.R;

public class ContactTickListener implements View.OnClickListener {
    public final SelectableContactAdapter adapter;
    public final int position;
    public final SelectableContactAdapter.ContactViewHolder holder;

    public ContactTickListener(SelectableContactAdapter adapter,
                               int position,
                               SelectableContactAdapter.ContactViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The favourite flag serves as the checked state; it is changed before the callback, so
        // the listener already sees the new value in the list.
        if (!adapter.contacts.get(position).favourite) {
            adapter.contacts.get(position).favourite = true;
            adapter.listener.onContactChecked(adapter.contacts, adapter.bound, position, true);
            holder.tickView.setImageDrawable(adapter.context.getDrawable(R.drawable.ic_tick_checked));
        } else {
            adapter.contacts.get(position).favourite = false;
            adapter.listener.onContactChecked(adapter.contacts, adapter.bound, position, false);
            holder.tickView.setImageDrawable(null);
        }
    }
}
