/*
 * Dismisses the ignore-list delete dialog without changing anything; the adapter passed in is not
 * kept.
 */
package app.calls.ui;

import android.content.DialogInterface;

public class CancelDeleteListener implements DialogInterface.OnClickListener {
    public CancelDeleteListener(IgnoreListAdapter owner) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
