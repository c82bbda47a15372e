/*
 * Opens the row's popup menu when its menu icon is tapped. Choosing "Delete" shows a confirmation
 * dialog whose buttons lead to DeleteConfirmListener for this position or to CancelClickListener.
 */
package e.c.a.a.a.o0.customlist;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

public class MenuClickListener implements android.view.View.OnClickListener {
    public final PopupMenu menu;
    public final int position;
    public final CustomListAdapter adapter;

    public MenuClickListener(CustomListAdapter adapter, PopupMenu menu, final int position) {
        this.adapter = adapter;
        this.menu = menu;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The item listener is set again on every tap, replacing the previous one on the same
        // menu.
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressLint("NonConstantResourceId")
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getTitle().equals("Delete")) {
                    // A new dialog is built on each Delete choice and stored in the adapter's
                    // shared dialog field, replacing any earlier one.
                    adapter.dialog = new AlertDialog.Builder(adapter.context)
                            .setTitle("Delete Custom Contact")
                            .setMessage("Are you sure you want to Delete Custom Contact ?")
                            .setPositiveButton("Delete", new DeleteConfirmListener(adapter, position))
                            .setNegativeButton("Cancel", new CancelClickListener(adapter)).create();
                    adapter.dialog.show();
                }
                // Every menu item is reported as handled, including titles other than Delete.
                return true;
            }
        });
        menu.show();
    }
}
