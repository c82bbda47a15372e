/*
 * Gives the UI LiveData lists of the ignore list, custom list, all recordings and memos, each
 * requested once from the DAO in the constructor. Writes go through nested static AsyncTasks
 * holding a weak reference to the recordDao field, taking their input from the first execute
 * argument or their own fields. addCustomListEntry and deleteIgnoreListEntry return once their
 * task is queued, while deleteRecording and setFavourite block on get(). The remaining tasks are
 * started by no method here; two return null from get() and two catch DAO failures into a count of
 * 0.
 */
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

public class RecordViewModel extends AndroidViewModel {

    /**
     * Fetched straight from the database. The repository built next gets its own DAO through the
     * same getInstance call, so this class can write without going through it.
     */
    public RecordDao recordDao;
    public RecordRepository repository;
    public RoomDBDatabase_dice database;
    /**
     * Set once in the constructor from observeAllRecordings, so every observer of this ViewModel
     * shares one LiveData instance.
     */
    public LiveData<List<Recording>> recordings;
    public LiveData<List<Recording>> outgoingRecordings;
    public LiveData<List<RecordingDetails>> ignoreList;
    public LiveData<List<e.c.a.a.a.o0.model.RecordingItem>> customList;
    public LiveData<List<RecordingItem>> memos;

    public RecordViewModel(Application application) {
        super(application);
        getClass().getSimpleName();
        // getInstance receives the Application, so the database is tied to the application
        // context, which outlives any single screen.
        database = RoomDBDatabase_dice.getInstance(application);
        recordDao = database.getDao();
        repository = new RecordRepository(application);
        // Each list is requested once and stored. A later write through the tasks below does not
        // replace these objects.
        ignoreList = recordDao.observeIgnoreList();
        customList = recordDao.observeCustomList();
        recordings = recordDao.observeAllRecordings();
        memos = recordDao.observeMemos();
    }


    /**
     * Returns before the entry is stored. A DAO failure is thrown on the worker thread, outside
     * this catch.
     */
    public void addCustomListEntry(e.c.a.a.a.o0.model.RecordingItem item) {
        // Weak references are new on each call, but the recordDao field keeps the DAO strongly
        // reachable for as long as this ViewModel is.
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> vmRef = new WeakReference<RecordViewModel>(this);
        AddCustomListEntryTask task = new AddCustomListEntryTask(daoRef, vmRef);
        try {
            task.execute(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Inserts items[0] as a custom-list entry of the o0.model RecordingItem type and publishes no
     * result.
     */
    public static class AddCustomListEntryTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordViewModel> vmRef;

        public AddCustomListEntryTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> vmRef) {
            this.daoRef = daoRef;
            this.vmRef = vmRef;
        }

        @Override
        protected Void doInBackground(e.c.a.a.a.o0.model.RecordingItem... items) {
            daoRef.get().insertCustomListEntry(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            RecordViewModel viewModel = vmRef.get();
        }
    }


    /**
     * Returns before the delete runs. An exception from deleteIgnoreListEntry is thrown on the
     * worker thread, so this catch covers only scheduling.
     */
    public void deleteIgnoreListEntry(RecordingDetails item) {
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> vmRef = new WeakReference<RecordViewModel>(this);
        DeleteIgnoreListEntryTask task = new DeleteIgnoreListEntryTask(daoRef, vmRef);
        try {
            task.execute(item);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the given entry object. deleteIgnoreListEntry returns void, so unlike the
     * repository's delete by number there is no row count to pass on.
     */
    public static class DeleteIgnoreListEntryTask extends AsyncTask<RecordingDetails, Void, Void> {
        public final WeakReference<RecordDao> daoRef;
        public final WeakReference<RecordViewModel> vmRef;

        public DeleteIgnoreListEntryTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> vmRef) {
            this.daoRef = daoRef;
            this.vmRef = vmRef;
        }

        @Override
        protected Void doInBackground(RecordingDetails... items) {
            daoRef.get().deleteIgnoreListEntry(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void response) {
            RecordViewModel viewModel = vmRef.get();
        }
    }


    /**
     * doInBackground returns null whatever deleteCustomListEntry reports. Calling get() on this
     * task yields null, and unboxing that into an int throws NullPointerException.
     */
    public static class DeleteCustomListEntryTask extends AsyncTask<e.c.a.a.a.o0.model.RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteCustomListEntryTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> viewModelRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(e.c.a.a.a.o0.model.RecordingItem... items) {
            daoRef.get().deleteCustomListEntry(items[0]);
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
    public void deleteRecording(Recording record) {
        int response = 0;
        WeakReference<RecordDao> daoRef = new WeakReference<RecordDao>(recordDao);
        WeakReference<RecordViewModel> rvmRef = new WeakReference<RecordViewModel>(this);
        // This is the nested DeleteRecordingTask below, not RecordRepository's task of the same
        // name, though both call deleteRecording on recordings[0].
        DeleteRecordingTask task = new DeleteRecordingTask(daoRef);
        try {
            // get() also waits for any task queued earlier on AsyncTask's serial executor, such as
            // a pending insert, so those finish first.
            response = task.execute(record).get();
        } catch (Exception e) {
            e.printStackTrace();
        }



    }
    /**
     * Returns the DAO's int, which deleteRecording above receives through get() and keeps in
     * response.
     */
    public static class DeleteRecordingTask extends AsyncTask<Recording, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteRecordingTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(Recording... recordings) {
            // If the DAO reference has been cleared, daoRef.get() is null. The
            // NullPointerException reaches deleteRecording as an ExecutionException, which it
            // prints.
            return daoRef.get().deleteRecording(recordings[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }


    /**
     * Like DeleteCustomListEntryTask, this task yields null from get(), never an id.
     */
    public static class InsertIgnoreListEntryTask extends AsyncTask<RecordingDetails, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public InsertIgnoreListEntryTask(WeakReference<RecordDao> daoRef, WeakReference<RecordViewModel> viewModelRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(RecordingDetails... items) {
            daoRef.get().insertIgnoreListEntry(items[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }



    /**
     * Blocks until the update completes, including any tasks queued before it. The count of rows
     * updated is not returned to the caller.
     */
    public void setFavourite(String id, boolean isFav) {
        int count = 0;
        WeakReference<RecordDao> reference = new WeakReference<RecordDao>(recordDao);
        // id and isFav travel through the constructor because execute() is called with no
        // arguments, the same design as the repository's favourite update.
        UpdateFavouriteTask task = new UpdateFavouriteTask(reference, id, isFav);
        try {
             // Unboxing the Integer from get() is safe because doInBackground returns the DAO's
             // int, which is never null. A failure arrives as an exception instead.
             count = task.execute().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static class UpdateFavouriteTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        public String id;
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
     * Updates the name and number of the row with the given id and hands the DAO's int to get().
     * No method in this class starts it.
     */
    public static class UpdateCallerDetailsTask extends AsyncTask<Void, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;
        /**
         * All three values are fixed at construction, since the task's execute takes Void
         * parameters.
         */
        public String id, name, number;

        public UpdateCallerDetailsTask(WeakReference<RecordDao> daoRef, String id, String name, String number) {
            this.daoRef = daoRef;
            this.id = id;
            this.name = name;
            this.number = number;
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            return daoRef.get().updateCallerDetails(id, name, number);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Deletes memos by expiry through deleteMemosByExpiryDate. Unlike most tasks here, it catches
     * DAO failures itself and logs them under the DAOEXCEPTION tag.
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
                // strings[0] is the expiry value, so execute needs at least one string. The
                // ArrayIndexOutOfBoundsException of an empty call lands in this same catch, as
                // does a cleared DAO reference.
                count = daoRef.get().deleteMemosByExpiryDate(strings[0]);
            } catch (Exception e) {
                Log.d("DAOEXCEPTION", e.getMessage());
            }
            // Example: if three memos match, get() yields 3; if the DAO throws, the catch runs and
            // count stays 0.
            return count;
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }

    /**
     * Failures are caught here and turned into 0. A failed delete and a delete of no rows look the
     * same to the caller.
     */
    public static class DeleteCallRecordingsTask extends AsyncTask<String, Void, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteCallRecordingsTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(String... strings) {
            int count = 0;
            try {
                // Mirrors DeleteVoiceRecordingsTask step for step but targets call recordings
                // through deleteRecordingsByExpiryDate.
                count = daoRef.get().deleteRecordingsByExpiryDate(strings[0]);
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
     * Returns deleteMemo's result to whoever calls get(). An exception from the DAO propagates as
     * an ExecutionException there.
     */
    public static class DeleteMemoTask extends AsyncTask<RecordingItem, Integer, Integer> {
        public final WeakReference<RecordDao> daoRef;

        public DeleteMemoTask(WeakReference<RecordDao> daoRef) {
            this.daoRef = daoRef;
        }

        @Override
        protected Integer doInBackground(RecordingItem... items) {
            // Memos use the imported RecordingItem type, not the o0.model one the custom-list
            // tasks take. This task matches RecordRepository's DeleteMemoTask.
            return daoRef.get().deleteMemo(items[0]);
        }

        @Override
        protected void onPostExecute(Integer response) {
            super.onPostExecute(response);
        }
    }
}
