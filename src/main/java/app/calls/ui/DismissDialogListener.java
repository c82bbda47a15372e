/*
 * Cancel button for the remove-from-ignorelist dialog; it stores nothing and only dismisses the
 * dialog.
 */
package app.calls.ui;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener {
    public DismissDialogListener(RecordingsAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
