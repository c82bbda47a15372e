/*
 * Cancel button for the add-to-ignorelist dialog; it stores nothing and only dismisses the dialog.
 */
package app.calls.ui;

import android.content.DialogInterface;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public CancelDialogListener(RecordingsAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
