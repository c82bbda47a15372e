/*
 * Handles the confirm button of the ignore-list delete dialog by removing the entry keyed by the
 * row item's date, storing the returned count on the adapter and showing a toast.
 */
package app.calls.ui;

import android.content.DialogInterface;
import android.widget.Toast;

public class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    public final IgnoreListAdapter owner;
    public final int position;

    public ConfirmDeleteListener(IgnoreListAdapter owner, int position) {
        super();
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // position is the one captured when the menu listener was created for this row.
        owner.deleteResult =
                owner.dbHelper.deleteIgnoreListNumber(owner.items.get(position).date);

        // Any count other than 1, including 0, shows the error text.
        String message = owner.deleteResult == 1
                ? "Sucessfully Deleted"
                : "Error Occured";

        Toast.makeText(owner.context, message, Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
