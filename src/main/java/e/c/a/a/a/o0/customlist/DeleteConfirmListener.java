/*
 * Handles the confirm button of the delete dialog. It deletes the recording at the captured
 * position through the adapter's repository, stores the outcome on the adapter, shows a toast and
 * closes the dialog.
 */
package e.c.a.a.a.o0.customlist;

import android.content.DialogInterface;
import android.widget.Toast;

import e.c.a.a.a.o0.model.RecordingItem;
import app.recorder.data.RecordRepository;

import java.lang.ref.WeakReference;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final CustomListAdapter adapter;

    public final int position;

    public DeleteConfirmListener(CustomListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecordRepository repository = adapter.dbHelper;
        RecordingItem item = adapter.items.get(position);
        WeakReference reference = new WeakReference<>(repository.dao);
        int result;
        // runs the delete task and waits for its result
        try {
            // Any exception is treated as result 0.
            result = new RecordRepository.DeleteTask(reference).execute(item).get();
        } catch (Exception e) {
            e.printStackTrace();
            result = 0;
        }
        adapter.deleteResult = result;
        String status;
        // Only a result of exactly 1 counts as success; any other value, including the 0 set after
        // an exception, gives the error toast.
        if (adapter.deleteResult == 1) {
            status = "Sucessfully Deleted";
        } else {
            status = "Error Occured";
        }
        Toast.makeText(adapter.context, status, Toast.LENGTH_SHORT).show();
        // The dialog is dismissed after the toast, whether or not the delete succeeded.
        dialog.dismiss();
    }
}
