/*
 * Shows a confirmation dialog when a row of the unknown-contact list is tapped. The row's title is
 * passed as the name and its path as the phone. On confirm they go to AddContactConfirmListener;
 * on cancel the dialog goes to CancelAddContactListener.
 */
package app.calls.ui;

import android.app.AlertDialog;
import android.view.View;

import e.c.a.a.a.o0.recording.RecordingSummary;

public class AddContactClickListener implements View.OnClickListener {
    public final UnknownContactAdapter owner;
    public final RecordingSummary contact;

    public AddContactClickListener(UnknownContactAdapter owner, RecordingSummary contact) {
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public void onClick(View v) {
        String name = contact.title;
        String phone = contact.path;

        // The dialog is stored on the adapter, so a later tap replaces the adapter's reference to
        // any earlier dialog.
        owner.dialog = new AlertDialog.Builder(owner.context)
                .setTitle("Add contact name for this recording")
                .setMessage("Are you sure you want to Add contact for this Recording ?")
                .setPositiveButton(
                        "Add Contact",
                        new AddContactConfirmListener(owner, name, phone)
                )
                .setNegativeButton(
                        "Cancel",
                        new CancelAddContactListener(owner)
                ).create();

        owner.dialog.show();
    }
}
