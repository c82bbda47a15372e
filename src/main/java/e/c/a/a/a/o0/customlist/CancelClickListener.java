/*
 * Closes the dialog when its cancel button is pressed; the adapter passed to the constructor is
 * not stored.
 */
package e.c.a.a.a.o0.customlist;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {
    public CancelClickListener(CustomListAdapter adapter) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
