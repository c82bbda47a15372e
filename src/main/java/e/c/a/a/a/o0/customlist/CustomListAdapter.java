/*
 * Backs a RecyclerView of recording items where a set favourite flag marks a row as selected,
 * drawn as a grey background. Each bind attaches an ItemClickListener, an ItemLongClickListener
 * and a MenuClickListener, each holding this adapter and the row position. They work through its
 * public fields: items, selectionMode, listener, dialog and deleteResult. Those classes cast
 * listener to ActivityCustomList_dice.CustomListCallback, so it must be assigned an instance of
 * that type before any tap.
 */
package e.c.a.a.a.o0.customlist;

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

import e.c.a.a.a.o0.model.RecordingItem;
import app.recorder.data.RecordRepository;

public class CustomListAdapter extends RecyclerView.Adapter {
    /**
     * Assigned from outside; while it is null, getItemCount reports 0.
     */
    public List<RecordingItem> items;
    public RecordRepository dbHelper;
    public CallbackListener listener;
    public AlertDialog dialog;
    /**
     * Written by DeleteConfirmListener: it holds the delete task's result, or 0 when the task
     * threw.
     */
    public int deleteResult;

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
     * Resets the same flags as deselectAll but does not notify, so the caller must refresh the
     * rows before the grey backgrounds clear.
     */
    public void clearSelection() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).favourite = false;
        }
    }

    public Context context;

    /**
     * Flipped by ItemLongClickListener; ItemClickListener changes a row's selection only while
     * this is true.
     */
    public boolean selectionMode = false;

    public CustomListAdapter(Context context) {
        this.context = context;
        dbHelper = new RecordRepository(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
        CustomListHolder holder = (CustomListHolder) holder1;
        RecordingItem item = items.get(position);
        // Rows are recycled, so both colours are set on each bind: grey for a selected item, white
        // otherwise.
        if (items.get(position).favourite) {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.midgrey));
        }
        else {
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        holder.nameView.setText(item.path);
        holder.phoneView.setText(item.date);

        // Rebuilt on every bind so that each listener captures this row's position and holder, not
        // those left over from a recycled view.
        holder.rootView.setOnLongClickListener(new ItemLongClickListener(this, position, holder));
        holder.itemView.setOnClickListener(new ItemClickListener(this, position, holder));

        final PopupMenu menu = new PopupMenu(context, holder.menuView);
        // The title must stay "Delete", because MenuClickListener matches the chosen item by that
        // exact string.
        menu.getMenu().add("Delete");
        holder.menuView.setOnClickListener(new MenuClickListener(this, menu, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without being attached, because RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.design_ignorelist, viewGroup, false);
        return new CustomListHolder(view);
    }

    public static class CustomListHolder extends RecyclerView.ViewHolder {
        public TextView nameView, phoneView;
        public LinearLayout layout;
        public ImageView menuView;
        public View rootView;

        public CustomListHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            phoneView = itemView.findViewById(R.id.phone_no);
            layout = itemView.findViewById(R.id.layoutSelected);
            menuView = itemView.findViewById(R.id.menu);
            this.rootView = itemView;
        }

    }


    public interface CallbackListener {

    }
}
