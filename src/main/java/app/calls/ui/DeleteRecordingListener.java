/*
 * Deletes a recording once the user confirms. It runs the repository's delete task on the row's
 * Recording and blocks for its count, storing that in deleteResult. Only a count of exactly 1 also
 * removes the audio file and shows success; any other count, or an exception, shows an error
 * toast.
 */
package app.calls.ui;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import app.recorder.data.RecordRepository;

import e.c.a.a.a.o0.recording.Recording;

import java.lang.ref.WeakReference;

public class DeleteRecordingListener implements DialogInterface.OnClickListener {
    private final RecordingsAdapter adapter;
    private final int position;

    public DeleteRecordingListener(RecordingsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecordRepository repository = adapter.ignoreStore;
        Recording recording = adapter.recordings.get(position);
        WeakReference daoReference = new WeakReference<>(repository.dao);
        int result;
        try {
            // waits for the delete task to finish
            result = new RecordRepository.DeleteRecordingTask(daoReference).execute(recording).get();
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while running or waiting counts as failure, so the file is left in
            // place.
            result = 0;
        }
        adapter.deleteResult = result;
        Uri uri = null;
        if (adapter.deleteResult == 1) {
            // From Android 11 the file is deleted through the content resolver, using the URI the
            // adapter finds by name and type, and nothing is deleted if that lookup returns null;
            // older versions delete by the stored path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                uri = adapter.findRecordingUri(adapter.context, adapter.recordings.get(position).fileName, adapter.recordings.get(position).type);
                if (uri != null)
                    adapter.context.getContentResolver().delete(uri, null, null);
            } else {
                d.p.c0.AppUtils.deleteRecordingFile(adapter.recordings.get(position).path);
            }
            Toast.makeText(adapter.context, "Sucessfully Deleted", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(adapter.context, "Error Occured", Toast.LENGTH_SHORT).show();
        }
        dialog.dismiss();
    }
}
