package app.recorder.data;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recording.model.RecordingItem;
import com.valsalin.voicerecorder.callrecorder.free.Database.RoomDBDatabase_dice;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Built from the Application, so the database is opened with an application context rather than an
 * Activity. The LiveData fields are fetched once here and shared by every observer of this
 * instance.
 */
public class RecordViewModel extends AndroidViewModel {

    public RecordDao recordDao;
    public RecordRepository repository;
    public RoomDBDatabase_dice database;
    public LiveData<List<Recording>> recordings;
    public LiveData<List<Recording>> outgoingRecordings;
    public LiveData<List<RecordingDetails>> folders;
    public LiveData<List<e.c.a.a.a.o0.model.RecordingItem>> labels;
    public LiveData<List<RecordingItem>> memos;

    public RecordViewModel(Application application) {
        super(application);
        getClass().getSimpleName();
        database = RoomDBDatabase_dice.getInstance(application);
        recordDao = database.getDao();
        repository = new RecordRepository(application);
        // These calls only return LiveData, so they run on the constructing thread without a task.
        // Their values arrive once the LiveData is observed.
        folders = recordDao.observeFolders();
        labels = recordDao.observeLabels();
        recordings = recordDao.observeAllRecordings();
        memos = recordDao.observeMemos();
    }


    /**
     * Returns before the label is stored. The label goes through saveLabel, not insertLabel. A DAO
     * failure is thrown on the worker thread, outside this catch.
     */
    public void addLabel(e.c.a.a.a.o0.model.RecordingItem tag) {
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> vmRef = new WeakReference<RecordViewModel>(this);
        AddLabelTask task = new AddLabelTask(daoRef, vmRef);
        try {
            task.execute(tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Static with weak references, so a queued task does not keep the ViewModel reachable after it
     * is cleared.
     */
    public static class AddLabelTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordViewModel> vmRef;

        public AddLabelTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> vmRef) {
            this.daoRef = daoRef;
            this.vmRef = vmRef;
        }

        @Override
        protected Void doInBackground(e.c.a.a.a.o0.model.RecordingItem... items) {
            daoRef.get().saveLabel(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            RecordViewModel viewModel = vmRef.get();
        }
    }


    /**
     * Returns before the update runs. An exception from updateFolder is thrown on the worker
     * thread, so this catch covers only scheduling.
     */
    public void updateFolder(RecordingDetails item) {
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> vmRef = new WeakReference<RecordViewModel>(this);
        UpdateFolderTask task = new UpdateFolderTask(daoRef, vmRef);
        try {
            task.execute(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class UpdateFolderTask extends AsyncTask<RecordingDetails, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordViewModel> vmRef;

        public UpdateFolderTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> vmRef) {
            this.daoRef = daoRef;
            this.vmRef = vmRef;
        }

        @Override
        protected Void doInBackground(RecordingDetails... emps) {
            daoRef.get().updateFolder(emps[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            RecordViewModel viewModel = vmRef.get();
        }
    }


    /**
     * doInBackground returns null whatever insertLabel reports. Calling get() on this task yields
     * null, and unboxing that into an int throws NullPointerException.
     */
    public static class InsertLabelTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public InsertLabelTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> viewModelRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(e.c.a.a.a.o0.model.RecordingItem... items) {
            daoRef.get().insertLabel(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }


    /**
     * Blocks until the delete finishes, so the row is gone when this method returns. The DAO's
     * result stays in a local. On failure the exception is printed and response stays 0.
     */
    public void insertRecording(Recording record) {
        int response = 0;
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> rvmRef = new WeakReference<RecordViewModel>(this);
        InsertRecordingTask task = new InsertRecordingTask(daoRef);
        try {
            response = task.execute(record).get();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    public static class InsertRecordingTask extends AsyncTask<Recording, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public InsertRecordingTask(WeakReference<RecordDao> daoRef) {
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


    /**
     * Like InsertLabelTask, this task yields null from get(), never an id.
     */
    public static class InsertFolderTask extends AsyncTask<RecordingDetails, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public InsertFolderTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> viewModelRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(RecordingDetails... items) {
            daoRef.get().insertFolder(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }



    /**
     * Blocks until the count completes, including any tasks queued before it. The count itself is
     * not returned to the caller.
     */
    public void setFavourite(String title, boolean path) {
        int count = 0;
        WeakReference<RecordDao> reference = new WeakReference<RecordDao>(recordDao);
        CountByNameTask task = new CountByNameTask(reference, title, path);
        try {
             count = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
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
     * Carries its arguments in fields because execute() is called with no parameters. The DAO's
     * int comes back through get().
     */
    public static class InsertRecordWithDetailsTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String name, title, path;

        public InsertRecordWithDetailsTask(WeakReference<RecordDao> daoRef, String name, String title, String path) {
            this.daoRef = daoRef;
            this.name = name;
            this.title = title;
            this.path = path;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return daoRef.get().insertRecordWithDetails(name, title, path);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Unlike the other tasks, this one catches DAO failures inside doInBackground and yields 0. As
     * a result, get() never sees an ExecutionException from the query.
     */
    public static class DeleteVoiceRecordingsTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteVoiceRecordingsTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            int count = 0;
            try {
                count = daoRef.get().countByTitle(strings[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION", e.getMessage());
            }
            return count;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Failures are caught here and turned into 0. A failed lookup and a real id of 0 look the same
     * to the caller.
     */
    public static class DeleteCallRecordingsTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteCallRecordingsTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            int id = 0;
            try {
                id = daoRef.get().findIdByTitle(strings[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION", e.getMessage());
            }
            return id;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }


    /**
     * Returns insertMemo's result to whoever calls get(). An exception from the DAO propagates as
     * an ExecutionException there.
     */
    public static class InsertMemoTask extends AsyncTask<RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public InsertMemoTask(WeakReference<RecordDao> daoRef) {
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
}
