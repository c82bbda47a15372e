/*
 * Wraps the DAO of the RoomDBDatabase_dice instance and runs its non-LiveData calls on AsyncTask
 * workers. Each public method builds a fresh static task that holds a weak reference to the shared
 * dao field. Arguments reach the task either through its constructor or through execute. Lookups
 * and counted writes call get() and block the calling thread for the result, while the inserts
 * return as soon as their task is queued.
 */
package app.recorder.data;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recording.model.RecordingItem;
import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;

import java.lang.ref.WeakReference;
import java.util.List;

public class RecordRepository {

    /**
     * Cached once by the constructor. Each method here gives its task a new weak reference to this
     * same object, so the tasks never hold the DAO strongly.
     */
    public RecordDao dao;
    public RoomDBDatabase_dice database;
    public Context context;
    /**
     * Does the database lookup up front, so later calls reuse the cached dao instead of calling
     * getInstance again.
     */
    public RecordRepository(final Context context) {
        this.context = context;
        database = RoomDBDatabase_dice.getInstance(context);
        dao = database.getDao();
    }

    /** The call recordings of one type ("incoming" or "outgoing"), newest first. */
    public LiveData<List<Recording>> getRecordingsByType(String type) {
        // Returned without a task, unlike the other methods, because the DAO hands back a LiveData
        // to observe rather than a computed value.
        return dao.observeRecordingsByType(type);
    }

    /**
     * Blocks the calling thread until the background query returns. If the query throws or the
     * wait is interrupted, the exception is printed and 0 is returned. A failed delete and a delete
     * of no rows therefore look the same.
     */
    public int deleteIgnoreListNumber(String number) {
        int count = 0;
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        // The number is stored in the task because its execute takes Void parameters and so cannot
        // carry it.
        DeleteIgnoreListNumberTask task = new DeleteIgnoreListNumberTask(new WeakReference<RecordDao>(dao), number);
        try {
            // get() rethrows a failure inside doInBackground as an ExecutionException, which the
            // catch below absorbs, leaving count at its 0 default.
            count = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Static, so it holds no hidden reference to the repository. Its only links are the weak DAO
     * reference and the number.
     */
    public static class DeleteIgnoreListNumberTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String number;

        public DeleteIgnoreListNumberTask(WeakReference<RecordDao> daoRef, String number) {
            this.daoRef = daoRef;
            this.number = number;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            // daoRef.get() is null once the DAO has been collected, and the resulting
            // NullPointerException reaches the caller through get().
            return daoRef.get().deleteIgnoreListNumber(number);
        }

        @Override
        protected void onPostExecute(Integer response) {
            // Adds nothing to the base class, so the count reaches the caller only through get(),
            // not through a callback.
            super.onPostExecute(response);
        }
    }

    /**
     * Same blocking pattern as deleteIgnoreListNumber. A failed update comes back as 0.
     */
    public int updateFavourite(String id, boolean isFav) {
        int count = 0;
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        // id and isFav go through the constructor for the same reason as in
        // deleteIgnoreListNumber: execute() is called with no arguments.
        UpdateFavouriteTask task = new UpdateFavouriteTask(new WeakReference<RecordDao>(dao), id, isFav);
        try {
            count = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }
    public static class UpdateFavouriteTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String id;
        /**
         * Boxed, but filled from the constructor's primitive argument, so it is never null when
         * unboxed for the DAO call.
         */
        public Boolean isFav;

        public UpdateFavouriteTask(WeakReference<RecordDao> daoRef, String id, boolean isFav) {
            this.daoRef = daoRef;
            this.id = id;
            this.isFav = isFav;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return daoRef.get().updateFavourite(id, isFav);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Returns before the write runs. The try covers only scheduling, so an exception thrown by the
     * DAO happens on the worker thread, outside it.
     */
    public void saveMemo(RecordingItem item) {
        WeakReference<RecordRepository> rr = new WeakReference<RecordRepository>(this);
        // Unlike the update tasks, this one receives its item through execute, where it arrives as
        // items[0].
        SaveMemoTask t = new SaveMemoTask(new WeakReference<RecordDao>(dao));

        try {
            t.execute(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static class SaveMemoTask extends AsyncTask<RecordingItem, Void, Void> {
        public final WeakReference<RecordDao> daoRef;

        public SaveMemoTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Void doInBackground(RecordingItem... items) {
            // Only items[0] is used, so execute must be given at least one item. Any extra items
            // are ignored.
            daoRef.get().insertMemo(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
        }
    }

    /**
     * Hands deleteMemo's result to whoever calls get() on the task. onPostExecute does nothing
     * with it.
     */
    public static class DeleteMemoTask extends AsyncTask<RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteMemoTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(RecordingItem... items) {
            // The result is the DAO's int for the removed memo. If execute is given no argument,
            // items[0] throws on the worker and get() reports it as an ExecutionException.
            return daoRef.get().deleteMemo(items[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Removes one custom-list entry, which is the o0.model RecordingItem type rather than the memo
     * type, and hands the DAO's int to get().
     */
    public static class DeleteTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(e.c.a.a.a.o0.model.RecordingItem... items) {
            return daoRef.get().deleteCustomListEntry(items[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Same shape as DeleteTask but removes a Recording. RecordViewModel declares its own task of
     * the same name that makes the same call.
     */
    public static class DeleteRecordingTask extends AsyncTask<Recording, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteRecordingTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(Recording... recordings) {
            return daoRef.get().deleteRecording(recordings[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Inserts items[0] into the ignore list and returns null, so a caller waiting on get() learns
     * only that the insert finished without throwing.
     */
    public static class InsertIgnoreTask extends AsyncTask<RecordingDetails, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordRepository> repositoryRef;

        public InsertIgnoreTask(WeakReference<RecordDao> daoRef, WeakReference<RecordRepository> repositoryRef) {
            this.daoRef = daoRef;
            this.repositoryRef = repositoryRef;
        }

        @Override
        protected Void doInBackground(RecordingDetails... items) {
            daoRef.get().insertIgnoreListEntry(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            RecordRepository repository = repositoryRef.get();
        }
    }



    /**
     * Returns before the row is written. A blocking lookup from this class queued afterwards on
     * the same serial executor runs after the insert.
     */
    public void insertRecording(Recording record) {
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        InsertRecordingTask task = new InsertRecordingTask((new WeakReference<RecordDao>(dao)));
        try {
            // A task may be executed only once, which is why a new task is built on each call. A
            // second execute on the same object throws IllegalStateException.
            task.execute(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Write-only task: inserts recordings[0] and publishes nothing, so get() on it would yield
     * null.
     */
    public static class InsertRecordingTask extends AsyncTask<Recording, Void, Void> {
        public final WeakReference<RecordDao> recordingDao;

        public InsertRecordingTask(WeakReference<RecordDao> daoRef) {
            this.recordingDao = daoRef;
        }

        @Override
        protected Void doInBackground(Recording... recordings) {
            recordingDao.get().insertRecording(recordings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
        }
    }


    /**
     * Blocks until the DAO answers. False comes back both when the number is not saved and when the
     * check fails.
     */
    public boolean isSaved(String number) {
        WeakReference<RecordRepository> rr = new WeakReference<RecordRepository>(this);
        IsSavedTask isSavedTask = new IsSavedTask(new WeakReference<RecordDao>(dao),rr);
        boolean exists = false;
        try {
            // The number travels as execute's argument and arrives as strings[0]. The Boolean from
            // get() is unboxed into exists.
            exists =      isSavedTask.execute(number).get();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return exists ;
    }

    /**
     * Read-only task returning the DAO's boolean for strings[0], which isSaved above waits on.
     */
    public static class IsSavedTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<RecordDao> recordingDao;

        public IsSavedTask(WeakReference<RecordDao> daoRef, WeakReference<RecordRepository> recordRepositoryWeakReference) {
            this.recordingDao = daoRef;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return recordingDao.get().isSaved(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean  response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Same blocking pattern as isSaved, using isInCustomList. Returns false on any failure.
     */
    public boolean isInCustomList(String number) {
        boolean exists = false;
        WeakReference<RecordDao> reference = new WeakReference<RecordDao>(dao);
        IsInCustomListTask task = new IsInCustomListTask(reference);
        try {
            // Blocks here, and a lookup started on the main thread also waits for every task
            // queued before it.
            exists = task.execute(number).get();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return exists;
    }
    /**
     * Reads strings[0] through isInCustomList. onPostExecute adds nothing, so get() is the only
     * way to the answer.
     */
    public static class IsInCustomListTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<RecordDao> daoRef;

        public IsInCustomListTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return daoRef.get().isInCustomList(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean  response) {
            super.onPostExecute(response);
        }
    }
}
