/*
 * Shows recordings in a RecyclerView where a row counts as selected when its favourite flag is
 * set, drawn as a grey background. Each bind attaches new click, long-click and menu listeners
 * that hold this adapter and the row position. Selection mode, the dialog and the delete result
 * are therefore kept in shared public fields here. The items list is set from outside.
 */
package app.calls.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.List;

import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recorder.data.RecordRepository;

public class IgnoreListAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside; while it is null, getItemCount reports 0.
     */
    public List<RecordingDetails> items;
    public RecordRepository dbHelper;
    public SelectionListener listener;
    public AlertDialog dialog;
    public int deleteResult;

    public Context context;

    public boolean selectionMode = false;

    public void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).favourite = false;
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).favourite = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Resets the same flags as deselectAll but does not call notifyDataSetChanged, so the caller
     * must refresh the rows before the grey backgrounds clear.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).favourite = false;
        }
    }

    public IgnoreListAdapter(Context context) {
        this.context = context;
        dbHelper = new RecordRepository(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        IgnoreListHolder holder = (IgnoreListHolder) holder1;
        RecordingDetails item = items.get(position);
        // Rows are recycled, so both colours must be set on each bind: grey when the item's
        // favourite flag marks it selected, white otherwise.
        if(items.get(position).favourite){
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.midgrey));
        }
        else{
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.nameView.setText(item.path);
        holder.phoneView.setText(item.date);

        // The listeners are rebuilt on every bind so that they capture this row's position and
        // holder rather than those of the row the recycled view showed before.
        holder.rootView.setOnLongClickListener(new IgnoreLongClickListener(this, position, holder));
        holder.itemView.setOnClickListener(new IgnoreClickListener(this, position, holder));

        // A new popup menu with a single entry is made on each bind and handed to the menu icon's
        // listener.
        final PopupMenu menu = new PopupMenu(context, holder.menuView);
        menu.getMenu().add("Delete");
        holder.menuView.setOnClickListener(new IgnoreMenuClickListener(this, menu, position));
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated without being attached to the parent, because RecyclerView adds the
        // row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.design_ignorelist, viewGroup, false);
        return new IgnoreListHolder(view);
    }

    /**
     * Looks up the row's views once, so binding only sets text, colour and listeners.
     */
    public static class IgnoreListHolder extends RecyclerView.ViewHolder {
        public TextView nameView,phoneView;
        public LinearLayout layout;
        public ImageView menuView;
        public View rootView;

        public IgnoreListHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            phoneView = itemView.findViewById(R.id.phone_no);
            layout = itemView.findViewById(R.id.layoutSelected);
            menuView = itemView.findViewById(R.id.menu);
            this.rootView = itemView;
        }

    }
    public interface SelectionListener {

    }
}
