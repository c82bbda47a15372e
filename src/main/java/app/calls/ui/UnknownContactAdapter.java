/*
 * Lists recordings of unknown numbers by title and path, with the tick hidden, and opens the
 * add-contact dialog when a row is tapped. A tap goes through AddContactClickListener, which
 * builds the dialog into the dialog field. The confirm step reaches the activity through the
 * listener field, which must already hold an ActivityAddContactRecording_dice.AddContactListener.
 * The contacts list is held by reference.
 */
package app.calls.ui;

import android.app.AlertDialog;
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

public class UnknownContactAdapter extends RecyclerView.Adapter {
    /**
     * Declared with the empty UnknownContactListener type; the confirm step casts it, so it has to
     * be set before any row is tapped.
     */
    public UnknownContactListener listener;
    /**
     * Shared with AddContactClickListener, which assigns and shows it.
     */
    public AlertDialog dialog;
    public Context context;
    public ArrayList<RecordingSummary> contacts;

    public interface UnknownContactListener {
    }


    public static class UnknownContactViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView phoneView;
        public ImageView tickView;
        public View itemView;

        public UnknownContactViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.name);
            phoneView = itemView.findViewById(R.id.phone_no);
            tickView = itemView.findViewById(R.id.img_tick);
            this.itemView = itemView;
        }
    }

    public UnknownContactAdapter(Context context,
                                 ArrayList<RecordingSummary> contacts
                                 ) {
        this.context = context;
        this.contacts = contacts;

        context.getSharedPreferences("selection", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rawView = LayoutInflater.from(context)
                .inflate(R.layout.design_contacts_ignorelist, parent, false);

        return new UnknownContactViewHolder(rawView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnknownContactViewHolder viewHolder =
                (UnknownContactViewHolder) holder;

        // Snapshot for this row
        RecordingSummary summary = contacts.get(position);

        viewHolder.nameView.setText(summary.title);
        viewHolder.phoneView.setText(summary.path);
        // GONE rather than INVISIBLE, so the tick takes no space in this list.
        viewHolder.tickView.setVisibility(View.GONE);

        // The listener holds this row's summary, so the dialog uses the title and path bound here.
        viewHolder.itemView.setOnClickListener(
                new AddContactClickListener(this, summary)
        );
    }

    @Override
    public int getItemCount() {
        return contacts.size();
    }
}
