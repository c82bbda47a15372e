/*
 * Opens a row's popup menu on the ignore list. When "Delete" is picked, it shows a confirmation
 * dialog whose buttons go to ConfirmDeleteListener for this row's position or to
 * CancelDeleteListener.
 */
package app.calls.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class IgnoreMenuClickListener implements View.OnClickListener {
    public final IgnoreListAdapter owner;
    public final PopupMenu popupMenu;
    public final int position;

    public IgnoreMenuClickListener(IgnoreListAdapter owner,
                            PopupMenu popupMenu,
                            int position) {
        super();
        this.owner = owner;
        this.popupMenu = popupMenu;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The item listener is set again on every tap, replacing the previous one on this popup.
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Items are matched by title text, not by id; any other item does nothing but is
                // still reported as handled by returning true.
                if (item.getTitle().equals("Delete")) {
                    // The dialog is kept on the adapter, replacing any earlier reference there.
                    owner.dialog = new AlertDialog.Builder(owner.context)
                            .setTitle("Delete IgnoreList Contact")
                            .setMessage("Are you sure you want to IgnoreList Contact ?")
                            .setPositiveButton("Delete",
                                    new ConfirmDeleteListener(owner, position))
                            .setNegativeButton("Cancel",
                                    new CancelDeleteListener(owner))
                            .create();

                    owner.dialog.show();
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
