/*
 * Opens a row's popup menu when selection mode is off and routes the chosen entry by its title
 * text. The entries play, dial, share, open the add-contact screen, set or clear the favourite, or
 * show a confirmation dialog. The dialogs cover adding to or removing from the ignore list and
 * deleting. The dialogs' button listeners do the actual work; this class only builds and shows
 * them, keeping each one in an adapter field. Every action uses the position and Recording
 * captured at construction.
 */
package app.calls.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityAddContactRecording_dice;

import e.c.a.a.a.o0.recording.Recording;

public class RecordingMenuClickListener implements View.OnClickListener {
    private final RecordingsAdapter adapter;
    private final PopupMenu popupMenu;
    private final int position;
    private final Recording item;

    public RecordingMenuClickListener(RecordingsAdapter adapter, PopupMenu popupMenu, int position, Recording item) {
        this.adapter = adapter;
        this.popupMenu = popupMenu;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // In selection mode the tap is ignored and no menu appears.
        if (!adapter.selectionMode) {
            // The menu-item listener is set again on each click, replacing the previous one,
            // before the menu is shown.
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                @SuppressLint("NonConstantResourceId")
                public boolean onMenuItemClick(MenuItem item) {
                    // Inside this method, item is the MenuItem parameter, which hides the
                    // Recording field; the Recording is reached as
                    // RecordingMenuClickListener.this.item. Entries are matched by their displayed
                    // title, so renaming or translating a title stops it matching, and the click
                    // then does nothing but still returns true.
                    if (item.getTitle().equals("Play")) {
                        adapter.listener.onPlayRequested(position);
                    } else if (item.getTitle().equals("Call")) {
                        // ACTION_DIAL only opens the dialer with the number filled in, for example
                        // tel:12345; it places no call by itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + RecordingMenuClickListener.this.item.number));
                        adapter.context.startActivity(intent);
                    } else if (item.getTitle().equals("Share")) {
                        Uri uri = null;
                        // From API 29 the shared URI comes from the adapter's lookup by file name
                        // and type; earlier versions parse the stored path. If the lookup returns
                        // null, the chooser still opens but has no stream attached.
                        if (Build.VERSION.SDK_INT >= 29) {
                            uri = adapter.findRecordingUri(adapter.context, adapter.recordings.get(position).fileName, adapter.recordings.get(position).type);
                        } else {
                            uri = Uri.parse(RecordingMenuClickListener.this.item.path);
                        }
                        Intent intent1 = new Intent(Intent.ACTION_SEND);
                        intent1.setType("audio/*");
                        if (uri != null)
                            intent1.putExtra(Intent.EXTRA_STREAM, uri);
                        // The rating flag is written right after the chooser launches, whether or
                        // not the user picks a target.
                        adapter.context.startActivity(Intent.createChooser(intent1, "Share Recording"));
                        // A sent recording lets the home screen ask for a rating on Back.
                        adapter.context.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putBoolean("sendRecClick", true).apply();
                    } else if (item.getTitle().equals("Add Contact Name")) {
                        Intent intent2 = new Intent(adapter.context, ActivityAddContactRecording_dice.class).putExtra("id", RecordingMenuClickListener.this.item.id);
                        adapter.context.startActivity(intent2);
                    } else if (item.getTitle().equals("Add to Favourite")) {
                        // updateFavourite is called directly on this thread and its result is kept
                        // in favouriteResult; only exactly 1 counts as success.
                        adapter.favouriteResult = adapter.ignoreStore.updateFavourite(RecordingMenuClickListener.this.item.id, true);
                        if (adapter.favouriteResult == 1) {
                            Toast.makeText(adapter.context, "Sucessfully Added to Favourites", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(adapter.context, "Failed to Add as Favourites", Toast.LENGTH_SHORT).show();
                        }
                        // refresh the changed row
                        adapter.notifyItemRangeChanged(position, 1);
                    } else if (item.getTitle().equals("Remove from Favourite")) {
                        adapter.favouriteResult = adapter.ignoreStore.updateFavourite(RecordingMenuClickListener.this.item.id, false);
                        Log.d("myTesting", String.valueOf(adapter.favouriteResult));
                        if (adapter.favouriteResult == 1) {
                            Toast.makeText(adapter.context, "Sucessfully Removed from Favourites", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(adapter.context, "Failed to Remove from Favourites", Toast.LENGTH_SHORT).show();
                        }
                        adapter.notifyItemRangeChanged(position, 1);
                    } else if (item.getTitle().equals("Add to Ignorelist")) {
                        // Both ignorelist dialogs are stored in ignoreListDialog. Adding acts on the
                        // row position, while removing acts on the phone number.
                        adapter.ignoreListDialog = new AlertDialog.Builder(adapter.context)
                                .setTitle("Add to IgnoreList")
                                .setMessage("Are you sure you want to Add to Ignorelist ?")
                                .setPositiveButton("Add", new AddIgnoreListListener(adapter, position))
                                .setNegativeButton("Cancel", new CancelDialogListener(adapter))
                                .create();
                        adapter.ignoreListDialog.show();
                    } else if (item.getTitle().equals("Remove from Ignorelist")) {
                        Log.d("testingRemove", "selected");
                        adapter.ignoreListDialog = new AlertDialog.Builder(adapter.context)
                                .setTitle("Remove IgnoreList Number")
                                .setMessage("Are you sure you want to Remove Ignorelist Contact ?")
                                .setPositiveButton("Remove", new RemoveIgnoreListListener(adapter, RecordingMenuClickListener.this.item.number))
                                .setNegativeButton("Cancel", new DismissDialogListener(adapter))
                                .create();
                        adapter.ignoreListDialog.show();
                    } else if (item.getTitle().equals("Delete")) {
                        // The delete confirmation is kept in deleteDialog, and its Delete button
                        // runs DeleteRecordingListener for this position.
                        adapter.deleteDialog = new AlertDialog.Builder(adapter.context)
                                .setTitle("Delete Recording")
                                .setMessage("Are you sure you want to Delete Recording ?")
                                .setPositiveButton("Delete", new DeleteRecordingListener(adapter, position))
                                .setNegativeButton("Cancel", new CancelDeleteDialogListener(adapter))
                                .create();
                        adapter.deleteDialog.show();
                    }
                    // Returns true for every click, matched or not, marking the event as handled.
                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
