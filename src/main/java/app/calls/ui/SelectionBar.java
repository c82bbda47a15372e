package app.calls.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valsalin.voicerecorder.callrecorder.free.R;

/**
 * The select bar of the ignore list and custom list screens in selection mode: the Select All
 * label, the count line and the delete button, with the count of ticked rows they show.
 */
public class SelectionBar {

    public final TextView selectAllText, countText;
    public final View deleteButton;

    /**
     * Rows ticked in selection mode, and whether Select All is in force.
     */
    public int selectedCount = 0;
    public boolean allSelected = false;

    public SelectionBar(TextView selectAllText, TextView countText, View deleteButton) {
        this.selectAllText = selectAllText;
        this.countText = countText;
        this.deleteButton = deleteButton;
    }

    /** Selection mode begins, with nothing ticked yet. */
    public void enter() {
        countText.setText("Selected items ( 0 )");
        deleteButton.setVisibility(View.VISIBLE);
    }

    /** One row of size rows was ticked or unticked. */
    public void onItemChecked(boolean checked, int size) {
        if (checked) {
            selectedCount++;
        } else if (selectedCount > 0) {
            selectedCount--;
        }
        show(selectedCount, selectedCount == size);
    }

    public void show(int count, boolean all) {
        selectedCount = count;
        allSelected = all;
        selectAllText.setText(all ? "Unselect All" : "Select All");
        countText.setText("Selected items ( " + count + " )");
    }

    /** Selection mode ends. */
    public void leave() {
        selectedCount = 0;
        allSelected = false;
        deleteButton.setVisibility(View.GONE);
        selectAllText.setText("Select All");
        countText.setText("Long press to select items individually");
    }

    /**
     * The delete button: deleteSelected runs once the user confirms; with nothing ticked, asks for
     * a tick instead.
     */
    public void confirmDelete(Context context, final Runnable deleteSelected) {
        if (selectedCount > 0) {
            new AlertDialog.Builder(context)
                    .setTitle("Delete Items")
                    .setMessage("Are you sure you want to delete ?")
                    .setIcon(R.drawable.ic_icon_alert)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteSelected.run();
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            Toast.makeText(context, "Select atleast one Item", Toast.LENGTH_SHORT).show();
        }
    }
}
