/*
 * RecyclerView adapter for the recordings list. Binding fills date, time and duration, colours
 * each row by isFavourite and attaches tap, long-press and menu handlers that capture the row's
 * position. Those handlers read and write the shared state held here: selection mode, repository,
 * delete dialog and result, preferences and listener. The repository and preferences are set only
 * in onCreateViewHolder, so they stay null until the first row view exists; findRecordingUri maps
 * a recording name to a MediaStore URI for sharing and deleting.
 */
package app.recordings.adapter;

import android.app.AlertDialog;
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
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.recorder.data.RecordRepository;
import app.recording.model.RecordingItem;

import com.valsalin.voicerecorder.callrecorder.free.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecordingsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Set in onCreateViewHolder; DeleteConfirmListener throws if it is still null.
     */
    public RecordRepository database;
    /**
     * Count returned by the last delete task; 1 means success.
     */
    public int deleteResult;
    public AlertDialog deleteDialog;
    public final Context context;
    /**
     * The recorderSettings preferences, source of recorderPath for findRecordingUri.
     */
    public SharedPreferences preferences;
    /**
     * Starts empty; row positions index into this list, so it must match what the view shows.
     */
    public List<RecordingItem> recordings;
    /**
     * True while long-press selection is active; taps then select rows instead of playing them and
     * the menu stays hidden.
     */
    public boolean selectionMode;
    /**
     * Must be assigned before any row is clicked; getListener throws while it is null.
     */
    public RecordingsListener listener;

    /**
     * Holds the row views found in the design_voice_recordings layout.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView timeView;
        public TextView durationView;

        public ImageView menuButton;
        public LinearLayout selectedLayout;

        public ViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            this.dateView = (TextView) view.findViewById(R.id.txtDate);
            this.timeView = (TextView) view.findViewById(R.id.txtTime);
            this.durationView = (TextView) view.findViewById(R.id.txtDuration);

            this.menuButton = (ImageView) view.findViewById(R.id.menu);
            this.selectedLayout = (LinearLayout) view.findViewById(R.id.layoutSelected);
        }
    }

    public RecordingsAdapter(Context context2) {
        Intrinsics.checkNotNullParameter(context2, "context");
        this.context = context2;
        this.recordings = new ArrayList();
    }

    @Override
    public int getItemCount() {
        return this.recordings.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i2) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // The position passed here is captured by each handler, which later reads the item at that
        // index.
        final RecordingItem recordingData = this.recordings.get(i2);
        Log.d("valuesTesting", "value :" + recordingData.duration);
        viewHolder.durationView.setText(recordingData.duration);

        viewHolder.dateView.setText(recordingData.date);

        viewHolder.timeView.setText(recordingData.time);

        // The colour is set on every bind because recycled views keep the previous row's
        // background.
        if (recordingData.isFavourite) {
            viewHolder.selectedLayout.setBackgroundColor(this.context.getResources().getColor(R.color.midgrey));
        } else {
            viewHolder.selectedLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
        }

        viewHolder.itemView.setOnLongClickListener(new RecordingLongClickListener(this, recordingData, i2, viewHolder));

        viewHolder.itemView.setOnClickListener(new RecordingClickListener(this, recordingData, i2, viewHolder));
        // A new popup is built on each bind with the three titles PopupMenuClickListener matches
        // by text.
        final PopupMenu popupMenu = new PopupMenu(this.context, viewHolder.menuButton);
        popupMenu.getMenu().add("Play");
        popupMenu.getMenu().add("Share");
        popupMenu.getMenu().add("Delete");
        ImageView imageView = viewHolder.menuButton;
        Intrinsics.checkNotNull(imageView);
        imageView.setOnClickListener(new PopupMenuClickListener(this, popupMenu, i2, recordingData));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // Each created view replaces the repository and preferences with new instances.
        this.database = new RecordRepository(this.context);
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences settings = this.context.getSharedPreferences("recorderSettings", 0);
        this.preferences = settings;
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.design_voice_recordings, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(cont…ecordings, parent, false)");
        return new ViewHolder(inflate);
    }

    /**
     * selectAll and deselectAll set isFavourite, the selection flag, and redraw every row.
     */
    public final void deselectAll() {
        int size = this.recordings.size();
        for (int i2 = 0; i2 < size; i2++) {
            this.recordings.get(i2).isFavourite = false;
        }
        // The full redraw makes every row's colour follow its new flag.
        notifyDataSetChanged();
    }

    public final void selectAll() {
        int size = this.recordings.size();
        for (int i2 = 0; i2 < size; i2++) {
            this.recordings.get(i2).isFavourite = true;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the flags like deselectAll but does not redraw, so the caller must refresh the list.
     */
    public final void clearDeleteFlags() {
        int size = this.recordings.size();
        for (int i2 = 0; i2 < size; i2++) {
            this.recordings.get(i2).isFavourite = false;
        }
    }

    // Finds the MediaStore entry whose title matches the file name in the recorder's folder
    public final Uri findRecordingUri(Context context2, String str) {
        String str2;
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(str, "fileName");
        SharedPreferences sharedPreferences = this.preferences;
        if (sharedPreferences != null) {
            str2 = sharedPreferences.getString("recorderPath", "CallRecorderApp");
        } else {
            str2 = null;
        }
        // With recorderPath unset the pattern is %Music/CallRecorderApp/VoiceRecordings/%; while
        // preferences is null the folder part becomes the text null.
        String relativePath = "%Music/" + str2 + "/VoiceRecordings" + '/' + '%';
        Uri collection = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {"relative_path", "title", "_id"};
        // The % wildcards let the LIKE match any relative path containing that folder; the title
        // is checked afterwards.
        String selection = "relative_path like ? ";
        String[] selectionArgs = {relativePath};

        Cursor query = context2.getContentResolver().query(collection, projection, selection, selectionArgs, (String) null);
        Uri uri = null;
        if (query != null) {
            // Columns 0 and 1 read below follow the projection order, relative path then title.
            int column = query.getColumnIndexOrThrow("_id");
            while (query.moveToNext()) {
                String path = query.getString(0);
                String name = query.getString(1);
                long id = query.getLong(column);
                Log.d("contentTesting", "NAME 1 :" + str);
                Log.d("contentTesting", "NAME 2 :" + name);
                // Titles are compared exactly and case-sensitively; the loop runs on, so the last
                // matching row wins, and the result is null when none match or the cursor is null.
                if (Intrinsics.areEqual(str, name)) {
                    uri = ContentUris.withAppendedId(collection, id);
                }
            }
            query.close();
        } else {
            Log.d("contentTesting", "Cursor null");
        }
        return uri;
    }

    public final RecordingsListener getListener() {
        RecordingsListener recordingsListener = this.listener;
        if (recordingsListener != null) {
            return recordingsListener;
        }
        // Throws an uninitialized-property exception instead of returning null.
        Intrinsics.throwUninitializedPropertyAccessException("listener");
        throw null;
    }

    /**
     * Callbacks the adapter's handlers send to the host: mode changes, selection changes and play
     * requests.
     */
    public interface RecordingsListener {
        void onDeleteModeChanged(boolean z);

        void onItemSelected(List<RecordingItem> list, boolean z, int i2, boolean z2);

        void onPlayRequested(int i2);
    }
}
