/*
 * Confirms an ignore-list addition from a dialog button. It builds a RecordingDetails from the
 * row's name and number, passes it to the repository's insert task, then shows a toast, refreshes
 * the whole adapter and closes the dialog.
 */
package app.calls.ui;

import android.content.DialogInterface;
import android.widget.Toast;

import app.recorder.data.RecordRepository;

import e.c.a.a.a.o0.recording.RecordingDetails;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class AddIgnoreListListener implements DialogInterface.OnClickListener {
    private final RecordingsAdapter adapter;
    private final int position;

    public AddIgnoreListListener(final RecordingsAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A new random id is made on each click, so confirming twice gives two details objects
        // with different ids.
        String id = UUID.randomUUID().toString();
        RecordingDetails details = new RecordingDetails(id, adapter.recordings.get(position).name, adapter.recordings.get(position).number);
        RecordRepository repository = adapter.ignoreStore;
        WeakReference daoReference = new WeakReference<>(repository.dao);
        WeakReference repositoryReference = new WeakReference<>(repository);
        try {
            // The task is started and not waited on, so the success toast below shows whatever the
            // insert's outcome; the catch only logs an exception thrown while starting it.
            new RecordRepository.InsertIgnoreTask(daoReference, repositoryReference).execute(new RecordingDetails[]{details});
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(adapter.context, "Sucessfully Added to IgnoreList", Toast.LENGTH_SHORT).show();
        // notify the adapter that its data changed
        adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
