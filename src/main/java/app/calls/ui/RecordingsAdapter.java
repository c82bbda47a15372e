/*
 * Binds call recordings to RecyclerView rows and builds each row's popup menu. onBindViewHolder
 * fills the texts and shades selected rows. It also attaches click, long-click and menu listeners
 * that receive this adapter, the recording and its position. The menu items depend on the
 * recording's number, type and favourite flag, and on whether the ignore-list repository has the
 * number. findRecordingUri looks up a recording's audio file in MediaStore under the folder named
 * by the recorderPath preference.
 */
package app.calls.ui;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import e.c.a.a.a.o0.recording.Recording;
import app.recorder.data.RecordRepository;

import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.ArrayList;
import java.util.List;

public class RecordingsAdapter extends RecyclerView.Adapter {
    public AlertDialog ignoreListDialog, deleteDialog;


    public final Context context;
    /**
     * Starts empty, so getItemCount returns 0 until a list is assigned; a null list is also
     * treated as empty.
     */
    public List<Recording> recordings = new ArrayList<>();

    public RecordingSelectionListener listener;


    public boolean selectionMode = false;
    public int favouriteResult = 0;
    public int removeResult = 0;
    /**
     * Queried in onBindViewHolder to decide whether the menu offers adding to or removing from the
     * ignore list.
     */
    public RecordRepository ignoreStore;
    public int deleteResult = 0;

    /**
     * Private "recorderSettings" file; its recorderPath key names the folder that findRecordingUri
     * searches.
     */
    public SharedPreferences preferences;

    public RecordingsAdapter(Context context, boolean MODE) {
        this.ignoreStore = new RecordRepository(context);
        this.context = context;
        preferences = context.getSharedPreferences( "recorderSettings", Context.MODE_PRIVATE);
    }


    public interface RecordingSelectionListener {
        void onRecordingChecked(List<Recording> selected, boolean isChecked, int position, boolean checked);

        void onSelectionModeChanged(boolean enabled);
        void onPlayRequested(int position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {

        View view;

        LayoutInflater layoutInflater =
                android.view.LayoutInflater.from(context);

        view = layoutInflater.inflate(
                R.layout.design_recordings_items,
                parent,
                false
        );

        return new RecordingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder viewHolderRaw,
            int position) {
        // The cast holds because onCreateViewHolder only creates RecordingViewHolder.
        RecordingViewHolder holder = (RecordingViewHolder) viewHolderRaw;
        Recording recording = recordings.get(position);

        holder.txtNumber.setText(recording.number);
        holder.txtName.setText(recording.name);
        holder.txtDate.setText(recording.date);
        holder.txtTime.setText(recording.time);

        // Selected rows are highlighted
        if (recording.selected) {
            holder.layoutSelected.setBackgroundColor(
                    context.getResources().getColor(R.color.midgrey));
        } else {
            holder.layoutSelected.setBackgroundColor(
                    context.getResources().getColor(R.color.white));
        }

        // Concatenating with "" turns duration into a String, so setText takes it as text whatever
        // its type.
        holder.txtDuration.setText("" + recording.duration);

        // Each bind creates fresh listeners holding this recording and position, replacing those
        // from the row's earlier bind.
        holder.itemView.setOnClickListener(
                new RecordingClickListener(
                        this,
                        recording,
                        position,
                        holder
                )
        );

        holder.itemView.setOnLongClickListener(
                new RecordingLongClickListener(
                        this,
                        recording,
                        position,
                        holder
                )
        );

        // Unknown outgoing numbers offer to add a contact name
        if (recording.number.equals("Unknown") &&
                !recording.type.equals("incoming")) {

            // This overrides the number set above, and the menu check below relies on this exact
            // label.
            holder.txtNumber.setText("Add Contact Name");
            holder.txtNumber.setTextColor(
                    ContextCompat.getColor(context, R.color.primaryColor));
        } else {
            holder.txtNumber.setText(recording.number);
            holder.txtNumber.setTextColor(
                    ContextCompat.getColor(context, R.color.black));
        }

        // A new popup is built on every bind, so its items follow the recording's state at bind
        // time.
        PopupMenu popupMenu = new PopupMenu(context, holder.imgMenu);

        popupMenu.getMenu().add("Play");
        popupMenu.getMenu().add("Call");
        popupMenu.getMenu().add("Share");

        // For example, an outgoing call with number "Unknown" gets Play, Call, Share, Add Contact
        // Name, a favourite item, an ignore-list item and Delete; an incoming one has no Add
        // Contact Name.
        if (holder.txtNumber.getText().equals("Add Contact Name")) {
            popupMenu.getMenu().add("Add Contact Name");
        }

        if (recording.favourite) {
            popupMenu.getMenu().add("Remove from Favourite");
        } else {
            popupMenu.getMenu().add("Add to Favourite");
        }

        // The ignore-list lookup runs on each bind, so the label follows the stored list at that
        // moment.
        if (ignoreStore.isSaved(recording.number)) {
            popupMenu.getMenu().add("Remove from Ignorelist");
        } else {
            popupMenu.getMenu().add("Add to Ignorelist");
        }

        popupMenu.getMenu().add("Delete");

        holder.imgMenu.setOnClickListener(
                new RecordingMenuClickListener(
                        this,
                        popupMenu,
                        position,
                        recording
                )
        );
    }

    @Override
    public int getItemCount() {
        return recordings != null ? recordings.size() : 0;
    }

    public static class RecordingViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDuration, txtNumber, txtDate, txtTime, txtName;
        public LinearLayout layoutSelected;
        public ImageView imgMenu;

        public RecordingViewHolder(@NonNull View itemView) {
            super(itemView);

            txtNumber = itemView.findViewById(R.id.txtNumber);
            txtName = itemView.findViewById(R.id.txtName);
            txtTime = itemView.findViewById(R.id.txtTime);
            txtDate = itemView.findViewById(R.id.txtDate);
            txtDuration = itemView.findViewById(R.id.txtDuration);
            layoutSelected = itemView.findViewById(R.id.layoutSelected);
            imgMenu = itemView.findViewById(R.id.menu);
        }


    }

    /**
     * Returns the content URI of the MediaStore audio file whose title equals phoneNumber and
     * whose relative path lies in the type subfolder of the recording folder. Returns null if
     * nothing matches or the query gives no cursor.
     */
    public Uri findRecordingUri(Context context, String phoneNumber,String type) {
        // With the default folder and type "incoming" the pattern is
        // "%Music/CallRecorderApp/incoming/%", so any relative path containing that segment
        // matches.
        String pathLike = "%Music/"+preferences.getString( "recorderPath", "CallRecorderApp" )+"/"+type+"/%";

        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[]{
                MediaStore.Audio.AudioColumns.RELATIVE_PATH,
                MediaStore.Audio.AudioColumns.TITLE,
                MediaStore.Audio.AudioColumns._ID,

        };

        String selection = MediaStore.Audio.AudioColumns.RELATIVE_PATH + " like ? ";
        String[] selectionArgs = new String[]{
                pathLike
        };

        ContentResolver contentResolver = context.getContentResolver();

        Cursor cursor = contentResolver.query(collection, projection, selection, selectionArgs, null);

        Uri callUri = null; // Initialize variable to store call URI

        if (cursor != null) {
            int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns._ID);

            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection order: relative path, then title.
                String path = cursor.getString(0);
                String title = cursor.getString(1);
                long id = cursor.getLong(idColumn);


                Log.d("contentTesting", "NAME 1 :" +phoneNumber);
                Log.d("contentTesting", "NAME 2 :" + title);
                // The loop does not stop at a match, so with several equal titles the last row
                // read wins; phoneNumber must be non-null.
                if (phoneNumber.equals(title)) {
                    callUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                }
            }

            cursor.close(); // Close the cursor after use
        } else {
            Log.d("contentTesting", "Cursor null");
        }

        return callUri; // Return the call URI (or null if not found)
    }


    /**
     * Marks every recording selected without calling notifyDataSetChanged, so the caller must
     * refresh for the midgrey highlight to appear.
     */
    public void selectAll() {
        for (int i = 0; i < recordings.size(); i++) {
            recordings.get(i).selected = true;
        }
    }

    /**
     * Sets the checked flag, not selected, and refreshes every row; onBindViewHolder itself never
     * reads checked.
     */
    public void hideCheckboxes() {
        for (int i = 0; i < recordings.size(); i++) {
            recordings.get(i).checked = false;
        }
        notifyDataSetChanged();
    }

    public void showCheckboxes() {
        for (int i = 0; i < recordings.size(); i++) {
            recordings.get(i).checked = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Like selectAll, this changes selected without refreshing the rows.
     */
    public void clearSelection() {
        for (int i = 0; i < recordings.size(); i++) {
            recordings.get(i).selected = false;
        }
    }
}
