/*
 * Lists contacts from a RecordingSummary list with a tick on each row that can be toggled. The
 * constructor sets every item's selected flag, so ticks are visible. onBindViewHolder then uses
 * selected for the tick's visibility and favourite for its image, and gives each row a
 * ContactTickListener that flips favourite and notifies the listener. The list is kept by
 * reference, so flag changes land in the caller's list.
 */
package app.calls.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import e.c.a.a.a.o0.recording.RecordingSummary;

import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.ArrayList;
import java.util.List;

public class SelectableContactAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<RecordingSummary> contacts;
    /**
     * Becomes true on the first bind and is never reset in this class; it is passed to the
     * listener as the isChecked argument.
     */
    public boolean bound = false;

    /**
     * Must be set before any row is tapped, because ContactTickListener calls it without a null
     * check.
     */
    public ContactSelectionListener listener;

    public SelectableContactAdapter(Context context,
                                    ArrayList<RecordingSummary> selectedContacts,
                                    String packageName) {
        this.context = context;
        this.contacts = selectedContacts;


        context.getSharedPreferences("selection", Context.MODE_PRIVATE);


        // Runs before any bind, so every row starts with a visible but empty tick.
        showCheckboxes();
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView tickView;
        public View itemView;

        public ContactViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            phoneView = itemView.findViewById(R.id.phone_no);
            tickView = itemView.findViewById(R.id.img_tick);
            this.itemView = itemView;
        }
    }

    public interface ContactSelectionListener {
        void onContactChecked(List<RecordingSummary> selected,
                              boolean isChecked,
                              int position,
                              boolean checked);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rawView = LayoutInflater.from(context)
                .inflate(R.layout.design_contacts_ignorelist, parent, false);

        return new ContactViewHolder(rawView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ContactViewHolder contactHolder = (ContactViewHolder) holder;
        RecordingSummary summary = contacts.get(position);

        bound = true;

        // ---- Selection checkbox state (UI only) ----
        if (contacts.get(position).selected) {
            contactHolder.tickView.setVisibility(View.VISIBLE);
        } else {
            contactHolder.tickView.setVisibility(View.INVISIBLE);
        }

        // ---- Tick image for checked rows ----
        if (contacts.get(position).favourite) {
            contactHolder.tickView.setImageDrawable(context.getDrawable(R.drawable.ic_tick_checked));
        } else {
            contactHolder.tickView.setImageDrawable(null);
        }

        contactHolder.nameView.setText(summary.title);
        contactHolder.phoneView.setText(summary.path);

        contactHolder.itemView.setOnClickListener(
                new ContactTickListener(this, position, contactHolder)
        );
    }

    @Override
    public int getItemCount() {
        // contacts must be non-null here; an empty list shows no rows.
        return contacts.size();
    }

    /**
     * Checks every contact but does not refresh the rows, so the caller must notify for the ticks
     * to show.
     */
    public void selectAll() {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).favourite = true;
        }
    }

    public void showCheckboxes() {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).selected = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Unchecks every contact, also without refreshing the rows.
     */
    public void clearSelection() {
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).favourite = false;
        }
    }
}
