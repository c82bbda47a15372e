package app.calls.ui;

import android.content.DialogInterface;

public class DismissDialogListener2 implements DialogInterface.OnClickListener {
    /**
     * Closes the dialog and changes nothing else.
     */
    public DismissDialogListener2(UnknownContactAdapter unknownContactAdapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
