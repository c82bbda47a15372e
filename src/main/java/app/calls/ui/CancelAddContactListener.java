/*
 * Cancel action for a dialog button. The adapter argument is not stored, so a press changes no
 * adapter state.
 */
package app.calls.ui;

import android.content.DialogInterface;

public class CancelAddContactListener implements DialogInterface.OnClickListener {
    /**
     * Closes the dialog and changes nothing else.
     */
    public CancelAddContactListener(UnknownContactAdapter unknownContactAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
