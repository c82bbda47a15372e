package app.recorder.data;

import androidx.lifecycle.LiveData;

import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recording.model.RecordingItem;

import java.util.List;

/**
 * Single DAO behind RecordRepository and RecordViewModel. Those callers run every method that
 * returns a plain value or writes on an AsyncTask worker. The observe methods are called directly,
 * since they only hand back LiveData.
 */
public interface RecordDao {

    LiveData<List<Recording>> observeAllRecordings();

    LiveData<List<Recording>> observeRecordingsByState(boolean orderBy);

    int countByName(String title,boolean path);

    LiveData<List<Recording>> observeRecordingsByName(String name);

    int insertRecording(Recording record);

    void removeRecording(Recording recording);

    LiveData<List<e.c.a.a.a.o0.model.RecordingItem>> observeLabels();
    void saveLabel(e.c.a.a.a.o0.model.RecordingItem tag);

    LiveData<List<RecordingDetails>> observeFolders();
    void insertFolder(RecordingDetails folder);

    int insertLabel(e.c.a.a.a.o0.model.RecordingItem item);

    void updateFolder(RecordingDetails item);

    boolean hasRecording(String value);

    boolean isSaved(String name);

    int insertRecordWithDetails(String name, String title, String path);

    int findIdByName(String name);

    int countByTitle(String title);

    int findIdByTitle(String title);

    LiveData<List<RecordingItem>> observeMemos();

    int insertMemo(RecordingItem item);

    void updateMemo(RecordingItem item);

}
