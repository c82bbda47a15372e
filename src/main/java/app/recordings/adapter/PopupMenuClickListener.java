/*
 * Handles a tap on a row's menu button. Outside selection mode it attaches a menu-item handler and
 * shows the popup, which dispatches by item title: Play goes to the listener, Share opens a send
 * chooser with the recording's URI, and Delete builds and shows a confirmation dialog wired to
 * DeleteConfirmListener and DismissDialogListener. In selection mode the tap does nothing.
 */
package app.recordings.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import app.recording.model.RecordingItem;

import kotlin.jvm.internal.Intrinsics;

public final class PopupMenuClickListener implements android.view.View.OnClickListener {
    public final RecordingsAdapter adapter;
    public final PopupMenu menu;
    public final int position;
    public final RecordingItem recording;

    public PopupMenuClickListener(RecordingsAdapter adapter, PopupMenu menu, int position, RecordingItem recording) {
        this.adapter = adapter;
        this.menu = menu;
        this.position = position;
        this.recording = recording;
    }

    public final void onClick(View view) {
        // While rows are being selected the menu is not shown at all.
        if (!adapter.selectionMode) {
            // The item handler is set again on each tap, so it always uses this row's position and
            // recording.
            menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                public final boolean onMenuItemClick(MenuItem menuItem) {
                    Intrinsics.checkNotNullExpressionValue(menuItem, "item");

                    // Items are told apart by title text, which must match the titles added in
                    // onBindViewHolder exactly.
                    if (menuItem.getTitle().equals("Play")) {
                        adapter.getListener().onPlayRequested(position);
                    } else if (menuItem.getTitle().equals("Share")) {
                        Uri uri;
                        // From API 29 the URI comes from a MediaStore lookup by name, which is
                        // null when no title matches.
                        if (Build.VERSION.SDK_INT >= 29) {
                            RecordingsAdapter adapter = PopupMenuClickListener.this.adapter;
                            uri = adapter.findRecordingUri(adapter.context, adapter.recordings.get(position).name);
                        } else {
                            // Before API 29 the stored path is parsed directly as the URI.
                            uri = Uri.parse(recording.path);
                        }
                        Intent intent1 = new Intent("android.intent.action.SEND");
                        intent1.setType("audio/*");
                        intent1.putExtra("android.intent.extra.STREAM", uri);
                        adapter.context.startActivity(Intent.createChooser(intent1, "Share Recording"));
                        // A sent recording lets the home screen ask for a rating on Back.
                        adapter.context.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putBoolean("sendRecClick", true).apply();
                    } else if (Intrinsics.areEqual(menuItem.getTitle(), "Delete")) {
                        final RecordingsAdapter adapter1 = adapter;
                        final int position = PopupMenuClickListener.this.position;
                        // The dialog is kept on the adapter, and the confirm handler gets this
                        // row's position to delete.
                        adapter1.deleteDialog = new AlertDialog.Builder(adapter1.context).setTitle("Delete Recording").setMessage("Are you sure you want to Delete Recording ?").setPositiveButton("Delete", new DeleteConfirmListener(adapter1, position)).setNegativeButton("Cancel", DismissDialogListener.INSTANCE).create();
                        AlertDialog deleteDialog = adapter.deleteDialog;
                        Intrinsics.checkNotNull(deleteDialog);
                        deleteDialog.show();
                        return true;
                    }
                    // Titles that match no branch are still reported as handled.
                    return true;
                }
            });
            menu.show();
        }
    }
}
