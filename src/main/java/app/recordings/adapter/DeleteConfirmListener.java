/*
 * Positive-button handler of the delete confirmation. It deletes the row's database entry through
 * the repository's delete task, waits for the returned count, and on exactly one deleted row also
 * deletes the audio file, by MediaStore URI on API 29 and later or by stored path before that. It
 * then shows a toast for the outcome and dismisses the dialog.
 */
package app.recordings.adapter;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import app.recorder.data.RecordRepository;
import app.recording.model.RecordingItem;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final RecordingsAdapter adapter;
    /**
     * Adapter index captured when the dialog was built; it is used to fetch the item, its name and
     * its path.
     */
    public final int position;

    public DeleteConfirmListener(RecordingsAdapter recordingsAdapter, int position) {
        this.adapter = recordingsAdapter;
        this.position = position;
    }

    public final void onClick(DialogInterface dialogInterface, int which) {
        RecordingsAdapter recordingsAdapter = this.adapter;
        RecordRepository recordRepository = recordingsAdapter.database;
        if (recordRepository != null) {
            RecordingItem recordingItem = recordingsAdapter.recordings.get(this.position);
            new WeakReference<>(recordRepository);
            WeakReference reference = new WeakReference<>(recordRepository.dao);
            int result;
            // Removes the database entry; a failure counts as not deleted
            try {
                // get() blocks the calling thread until the task finishes and gives back its count
                // of deleted rows.
                result = (Integer) new RecordRepository.DeleteMemoTask(reference).execute(new RecordingItem[]{recordingItem}).get();
            } catch (Exception e) {
                e.printStackTrace();
                result = 0;
            }
            recordingsAdapter.deleteResult = result;
            // Only a count of exactly 1 is success; 0 or any other value shows the error toast and
            // leaves the file in place.
            if (this.adapter.deleteResult == 1) {
                // From API 29 the file is deleted through its MediaStore URI, looked up by name;
                // a name with no entry has no file left to delete. Older versions delete by the
                // stored path.
                if (Build.VERSION.SDK_INT >= 29) {
                    RecordingsAdapter recordingsAdapter2 = this.adapter;
                    Uri uri = recordingsAdapter2.findRecordingUri(recordingsAdapter2.context, this.adapter.recordings.get(this.position).name);
                    // With no selection, the delete removes only the entry the URI names and
                    // returns how many rows went.
                    int delete = uri != null ? this.adapter.context.getContentResolver().delete(uri, (String) null, (String[]) null) : 0;
                    Log.d("TestingDelete", delete > 0 ? "File deleted" : "File NOt deleted");
                } else {
                    d.p.c0.AppUtils.deleteRecordingFile(this.adapter.recordings.get(this.position).path);
                }
                Toast.makeText(this.adapter.context, "Sucessfully Deleted", 0).show();
            } else {
                Toast.makeText(this.adapter.context, "Error Occured", 0).show();
            }
            // The dialog is dismissed on both the success and the error path.
            dialogInterface.dismiss();
            return;
        }
        // Reached when the adapter's repository is still null, that is, before any row view was
        // created.
        Intrinsics.throwUninitializedPropertyAccessException("roomdbviewmodelDice");
        throw null;
    }
}
