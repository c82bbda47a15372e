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

/**
 * Gives callers access to RecordDao through background tasks. Each public method builds a new task
 * because an AsyncTask instance can be executed only once. Lookups block the caller on the result,
 * while writes return at once.
 */
public class RecordRepository {

    public RecordDao dao;
    public RoomDBDatabase_dice database;
    public Context context;
    public RecordRepository(final Context context) {
        this.context = context;
        database = RoomDBDatabase_dice.getInstance(context);
        dao = database.getDao();
    }

    /** The call recordings of one type ("incoming" or "outgoing"), newest first. */
    public LiveData<List<Recording>> getRecordingsByType(String type) {
        return dao.observeRecordingsByName(type);
    }

    /**
     * Blocks the calling thread until the background query returns. If the query throws or the
     * wait is interrupted, the exception is printed and 0 is returned. A failed lookup and a real
     * id of 0 therefore look the same.
     */
    public int findIdByName(String name) {
        int id = 0;
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        FindIdByNameTask task = new FindIdByNameTask(new WeakReference<RecordDao>(dao), name);
        try {
            // get() waits for doInBackground. Under the default serial executor it also waits for
            // every task queued before this one.
            id = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }
    /**
     * Static, so the task holds no hidden reference to the repository. The DAO is reached only
     * through daoRef.
     */
    public static class FindIdByNameTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String name;

        public FindIdByNameTask(WeakReference<RecordDao> daoRef, String name) {
            this.daoRef = daoRef;
            this.name = name;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return daoRef.get().findIdByName(name);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Same blocking pattern as findIdByName. Any failure during the count comes back as 0.
     */
    public int countByName(String title, boolean path) {
        int count = 0;
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        CountByNameTask task = new CountByNameTask(new WeakReference<RecordDao>(dao), title, path);
        try {
            count = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;

    }
    public static class CountByNameTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String title;
        public Boolean path;

        public CountByNameTask(WeakReference<RecordDao> daoRef, String title, boolean path) {
            this.daoRef = daoRef;
            this.title = title;
            this.path = path;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return daoRef.get().countByName(title, path);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Returns before the write runs. The try covers only scheduling, so an exception thrown by the
     * DAO happens on the worker thread, outside it. The item goes to updateMemo, not insertMemo.
     */
    public void saveMemo(RecordingItem item) {
        WeakReference<RecordRepository> rr = new WeakReference<RecordRepository>(this);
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
        protected Void doInBackground(RecordingItem... emps) {
            // Only emps[0] is used, so execute must be given at least one item. Any extra items
            // are ignored.
            daoRef.get().updateMemo(emps[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
        }
    }

    /**
     * Hands insertMemo's result to whoever calls get() on the task. onPostExecute does nothing
     * with it.
     */
    public static class DeleteMemoTask extends AsyncTask<RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteMemoTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(RecordingItem... items) {
            return daoRef.get().insertMemo(items[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    public static class DeleteTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(e.c.a.a.a.o0.model.RecordingItem... labels) {
            return daoRef.get().insertLabel(labels[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    public static class DeleteRecordingTask extends AsyncTask<Recording, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteRecordingTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(Recording... recordings) {
            return daoRef.get().insertRecording(recordings[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    public static class InsertIgnoreTask extends AsyncTask<RecordingDetails, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordRepository> repositoryRef;

        public InsertIgnoreTask(WeakReference<RecordDao> daoRef, WeakReference<RecordRepository> repositoryRef) {
            this.daoRef = daoRef;
            this.repositoryRef = repositoryRef;
        }

        @Override
        protected Void doInBackground(RecordingDetails... folders) {
            daoRef.get().insertFolder(folders[0]);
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
    public void removeRecording(Recording record) {
        WeakReference<RecordRepository> repository = new WeakReference<RecordRepository>(this);
        RemoveRecordingTask task = new RemoveRecordingTask((new WeakReference<RecordDao>(dao)));
        try {
            task.execute(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static class RemoveRecordingTask extends AsyncTask<Recording, Void, Void> {
        public final WeakReference<RecordDao> recordingDao;

        public RemoveRecordingTask(WeakReference<RecordDao> daoRef) {
            this.recordingDao = daoRef;
        }

        @Override
        protected Void doInBackground(Recording... recordings) {
            recordingDao.get().removeRecording(recordings[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
        }
    }


    /**
     * Blocks until the DAO answers. False comes back both when the name is not saved and when the
     * check fails.
     */
    public boolean isSaved(String name) {
        WeakReference<RecordRepository> rr = new WeakReference<RecordRepository>(this);
        IsSavedTask isSavedTask = new IsSavedTask(new WeakReference<RecordDao>(dao),rr);
        boolean exists = false;
        try {
            exists =      isSavedTask.execute(name).get();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return exists ;
    }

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
     * Same blocking pattern as isSaved, using hasRecording. Returns false on any failure.
     */
    public boolean hasRecording(String path) {
        boolean exists = false;
        WeakReference<RecordDao> reference = new WeakReference<RecordDao>(dao);
        HasRecordingTask task = new HasRecordingTask(reference);
        try {
            exists = task.execute(path).get();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        return exists;
    }
    public static class HasRecordingTask extends AsyncTask<String, Void, Boolean> {
        public final WeakReference<RecordDao> daoRef;

        public HasRecordingTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            return daoRef.get().hasRecording(strings[0]);
        }

        @Override
        protected void onPostExecute(Boolean  response) {
            super.onPostExecute(response);
        }
    }
}
