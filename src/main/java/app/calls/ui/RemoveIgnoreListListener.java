package app.calls.ui;

import android.content.DialogInterface;
import android.widget.Toast;

public class RemoveIgnoreListListener implements DialogInterface.OnClickListener {
    private final RecordingsAdapter adapter;
    private final String number;

    public RemoveIgnoreListListener(final RecordingsAdapter adapter, final String number) {
        this.adapter = adapter;
        this.number = number;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The result is stored in removeResult. Only exactly 1 counts as success, and the list is
        // refreshed only in that case.
        adapter.removeResult = adapter.ignoreStore.deleteIgnoreListNumber(number);
        if (adapter.removeResult == 1) {
            Toast.makeText(adapter.context, "Sucessfully Removed from Ignorelist", Toast.LENGTH_SHORT).show();
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(adapter.context, "Error Occured", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
