/*
 * Cancel button for the delete dialog; it keeps nothing from the adapter and only dismisses.
 */
package app.calls.ui;

import android.content.DialogInterface;

public class CancelDeleteDialogListener implements DialogInterface.OnClickListener {
    public CancelDeleteDialogListener(RecordingsAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
