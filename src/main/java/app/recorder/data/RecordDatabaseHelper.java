package app.recorder.data;

import android.content.Context;

import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;

import java.lang.ref.WeakReference;

/**
 * Writes a caller's name and number onto a saved call recording, for a screen that holds a context
 * rather than the DAO.
 */
public class RecordDatabaseHelper {

    public Context context;

    public RecordDatabaseHelper(Context context) {
        this.context = context;
    }

    /**
     * RecordViewModel's UpdateCallerDetailsTask on the DAO of the context's database: sets
     * CallerName and CallerNumber of the recording with the given id; get() gives the rows changed.
     */
    public static class UpdateContactTask extends RecordViewModel.UpdateCallerDetailsTask {

        public UpdateContactTask(WeakReference<Context> contextRef, String id, String name, String number) {
            super(new WeakReference<RecordDao>(RoomDBDatabase_dice.getInstance(contextRef.get()).getDao()), id, name, number);
        }
    }
}
