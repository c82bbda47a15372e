/*
 * Declares the reads and writes over call recordings, a custom list, an ignore list and memos.
 * Reads come back as LiveData lists to observe. Writes and lookups return plain values, and
 * callers treat the int results as row counts. In this package those plain-value methods are run
 * only inside AsyncTask workers.
 */
package app.recorder.data;

import androidx.lifecycle.LiveData;

import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recording.model.RecordingItem;

import java.util.List;

public interface RecordDao {

    LiveData<List<Recording>> observeAllRecordings();

    LiveData<List<Recording>> observeRecordingsByState(boolean isFav);

    int updateFavourite(String id,boolean isFav);

    LiveData<List<Recording>> observeRecordingsByType(String type);

    int deleteRecording(Recording record);

    void insertRecording(Recording recording);

    /**
     * Custom-list entries use the fully qualified o0.model RecordingItem, a separate type from the
     * imported RecordingItem that the memo methods take.
     */
    LiveData<List<e.c.a.a.a.o0.model.RecordingItem>> observeCustomList();
    void insertCustomListEntry(e.c.a.a.a.o0.model.RecordingItem item);

    LiveData<List<RecordingDetails>> observeIgnoreList();
    void insertIgnoreListEntry(RecordingDetails item);

    int deleteCustomListEntry(e.c.a.a.a.o0.model.RecordingItem item);

    void deleteIgnoreListEntry(RecordingDetails item);

    boolean isInCustomList(String number);

    boolean isSaved(String number);

    int updateCallerDetails(String id, String name, String number);

    int deleteIgnoreListNumber(String number);

    int deleteMemosByExpiryDate(String expiryDate);

    int deleteRecordingsByExpiryDate(String expiryDate);

    LiveData<List<RecordingItem>> observeMemos();

    int deleteMemo(RecordingItem item);

    void insertMemo(RecordingItem item);

}
