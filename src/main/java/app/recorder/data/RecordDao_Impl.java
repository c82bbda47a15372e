/*
 * Stores and reads four tables through Room: tbl_recordings, tbl_voice_recordings,
 * tbl_ignorelistNumber and tbl_customlistNumber. The constructor builds, once per instance, an
 * insertion adapter and a deletion adapter for each table plus five shared SQL statements, all
 * tied to the single __db. Write methods check they are not inside a suspending transaction or on
 * the main thread, then run one statement inside a transaction that is marked successful only if
 * that statement returns. Reads come in two forms: LiveData lists that are re-queried whenever
 * their table is invalidated, and one-shot EXISTS checks that return a boolean. Each entity's
 * fields go to columns by position in bind() and come back by column name in the readers, so both
 * sides must change together.
 */
package app.recorder.data;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import e.c.a.a.a.o0.recording.Recording;
import e.c.a.a.a.o0.recording.RecordingDetails;
import app.recording.model.RecordingItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every field is public final and is assigned exactly once in the constructor, so each adapter and
 * shared statement lives as long as this DAO and is reused by every call.
 */
public final class RecordDao_Impl implements RecordDao {

    /**
     * The database that every adapter, shared statement and query in this class is bound to;
     * transactions and invalidation tracking all go through it.
     */
    public final RoomDatabase __db;
    /**
     * Writes Recording objects to tbl_recordings with INSERT OR ABORT; insertRecording is its only
     * caller here.
     */
    public final EntityInsertionAdapter<Recording> __insertionAdapterOfRecording;
    /**
     * Writes the imported RecordingItem type (app.recording.model) to tbl_voice_recordings; used
     * by insertMemo.
     */
    public final EntityInsertionAdapter<RecordingItem> __insertionAdapterOfRecordingItem;
    /**
     * Writes RecordingDetails to tbl_ignorelistNumber with INSERT OR REPLACE; used by
     * insertIgnoreListEntry.
     */
    public final EntityInsertionAdapter<RecordingDetails> __insertionAdapterOfRecordingDetails;
    /**
     * Writes e.c.a.a.a.o0.model.RecordingItem, a different class from the imported RecordingItem,
     * to tbl_customlistNumber; used by insertCustomListEntry.
     */
    public final EntityInsertionAdapter<e.c.a.a.a.o0.model.RecordingItem> __insertionAdapterOfRecordingItem_1;
    /**
     * Deletes one tbl_ignorelistNumber row chosen by the entity's title; used by
     * deleteIgnoreListEntry.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingDetails> __deletionAdapterOfRecordingDetails;
    /**
     * Deletes one tbl_customlistNumber row chosen by the entity's name; used by
     * deleteCustomListEntry.
     */
    public final EntityDeletionOrUpdateAdapter<e.c.a.a.a.o0.model.RecordingItem> __deletionAdapterOfRecordingItem;
    /**
     * Deletes one tbl_recordings row chosen by Recording.id; used by deleteRecording.
     */
    public final EntityDeletionOrUpdateAdapter<Recording> __deletionAdapterOfRecording;
    /**
     * Deletes one tbl_voice_recordings row chosen by the imported RecordingItem's id; used by
     * deleteMemo.
     */
    public final EntityDeletionOrUpdateAdapter<RecordingItem> __deletionAdapterOfRecordingItem_1;
    /**
     * Every field from here on holds the SQL string returned by its createQuery() override.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateFavourite;
    /**
     * Each of these fields is a SharedSQLiteStatement, not a string: acquire() hands out one
     * cached compiled statement to a single caller at a time, and a second concurrent caller gets
     * a freshly compiled one instead.
     */
    public final SharedSQLiteStatement __preparedStmtOfDeleteRecordingsByExpiryDate;
    public final SharedSQLiteStatement __preparedStmtOfDeleteIgnoreListNumber;
    public final SharedSQLiteStatement __preparedStmtOfDeleteMemosByExpiryDate;
    /**
     * Backs updateCallerDetails; the placeholder order in its SQL fixes the bind order used there.
     */
    public final SharedSQLiteStatement __preparedStmtOfUpdateCallerDetails;

    /**
     * Only stores the database and builds adapter objects; createQuery() strings are not compiled
     * until an adapter or statement is first used.
     */
    public RecordDao_Impl(final RoomDatabase database) {
        this.__db = database;
        // The bind() below must fill placeholders 1 to 15 in the same order as the column list in
        // createQuery(); swapping two lines would silently store values in the wrong columns.
        this.__insertionAdapterOfRecording = new EntityInsertionAdapter<Recording>(database) {
            @Override
            public String createQuery() {
                // OR ABORT makes a row whose key already exists fail with an exception instead of
                // replacing it, so insertRecording never overwrites an existing recording.
                return "INSERT OR ABORT INTO `tbl_recordings` (`ID`,`RecName`,`CallerName`,`CallerNumber`,`Path`,`Type`,`Date`,`Expiry_Date`,`Time`,`newTime`,`Duration`,`isFavourite`,`isIgnoreListed`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Recording entity) {
                // Each nullable String follows the same pattern: a null field binds SQL NULL,
                // anything else binds as text, so a null id is written as NULL rather than as the
                // text "null".
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.fileName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.fileName);
                }
                if (entity.name == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.name);
                }
                if (entity.number == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.number);
                }
                if (entity.path == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.path);
                }
                if (entity.type == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.type);
                }
                if (entity.date == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.date);
                }
                if (entity.expiryDate == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.expiryDate);
                }
                if (entity.time == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.time);
                }
                if (entity.newTime == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.newTime);
                }
                if (entity.duration == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.duration);
                }
                // Booleans are stored as integers, true as 1 and false as 0; the observe methods
                // turn them back with getInt(...) != 0.
                final int _tmp;
                _tmp = entity.favourite ? 1 : 0;
                statement.bindLong(12, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.ignoreListed ? 1 : 0;
                statement.bindLong(13, _tmp_1);
                final int _tmp_2;
                _tmp_2 = entity.selected ? 1 : 0;
                statement.bindLong(14, _tmp_2);
                // The checked field is stored in the isEnabled column, not a column named after
                // it; observeAllRecordings and the other Recording readers read isEnabled back
                // into checked.
                final int _tmp_3;
                _tmp_3 = entity.checked ? 1 : 0;
                statement.bindLong(15, _tmp_3);
            }
        };
        // tbl_voice_recordings has ten columns and, unlike tbl_recordings, no CallerName,
        // CallerNumber, Type, isFavourite or isIgnoreListed.
        this.__insertionAdapterOfRecordingItem = new EntityInsertionAdapter<RecordingItem>(database) {
            @Override
            public String createQuery() {
                // OR ABORT, as for tbl_recordings: inserting a memo whose key already exists
                // throws instead of replacing the stored memo.
                return "INSERT OR ABORT INTO `tbl_voice_recordings` (`ID`,`RecName`,`Path`,`Date`,`Expiry_Date`,`Time`,`newTime`,`Duration`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecordingItem entity) {
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
                if (entity.name == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.name);
                }
                if (entity.path == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.path);
                }
                if (entity.date == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.date);
                }
                // The field here is expDate, while the column is Expiry_Date;
                // deleteMemosByExpiryDate matches against that same column.
                if (entity.expDate == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.expDate);
                }
                if (entity.time == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.time);
                }
                if (entity.newTime == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.newTime);
                }
                if (entity.duration == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.duration);
                }
                // isFavourite is stored in the isSelected column and isIgnored in isEnabled;
                // observeMemos reads those two columns back into the same constructor slots, so
                // the pairing must stay matched on both sides.
                final int _tmp;
                _tmp = entity.isFavourite ? 1 : 0;
                statement.bindLong(9, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.isIgnored ? 1 : 0;
                statement.bindLong(10, _tmp_1);
            }
        };
        // The ignore list reuses RecordingDetails: title goes to id, path to Name and date to
        // Number, followed by the two flags.
        this.__insertionAdapterOfRecordingDetails = new EntityInsertionAdapter<RecordingDetails>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE means adding an entry whose key already exists deletes the old row
                // and writes the new one, so re-adding the same entry updates it instead of
                // throwing.
                return "INSERT OR REPLACE INTO `tbl_ignorelistNumber` (`id`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecordingDetails entity) {
                if (entity.title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.title);
                }
                if (entity.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.path);
                }
                if (entity.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.date);
                }
                // favourite is stored as isSelected and deleted as isEnabled, each as 1 or 0.
                final int _tmp;
                _tmp = entity.favourite ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.deleted ? 1 : 0;
                statement.bindLong(5, _tmp_1);
            }
        };
        // Same column layout as the ignore-list adapter, filled from
        // e.c.a.a.a.o0.model.RecordingItem: name to id, path to Name, date to Number.
        this.__insertionAdapterOfRecordingItem_1 = new EntityInsertionAdapter<e.c.a.a.a.o0.model.RecordingItem>(database) {
            @Override
            public String createQuery() {
                // OR REPLACE here too, so a repeated key overwrites the stored custom-list entry.
                return "INSERT OR REPLACE INTO `tbl_customlistNumber` (`id`,`Name`,`Number`,`isSelected`,`isEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final e.c.a.a.a.o0.model.RecordingItem entity) {
                if (entity.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.name);
                }
                if (entity.path == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.path);
                }
                if (entity.date == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.date);
                }
                final int _tmp;
                _tmp = entity.favourite ? 1 : 0;
                statement.bindLong(4, _tmp);
                final int _tmp_1;
                _tmp_1 = entity.deleted ? 1 : 0;
                statement.bindLong(5, _tmp_1);
            }
        };
        // Deletion adapters bind only the key column; every other field of the entity is ignored
        // when choosing the row.
        this.__deletionAdapterOfRecordingDetails = new EntityDeletionOrUpdateAdapter<RecordingDetails>(database) {
            @Override
            public String createQuery() {
                // The key comes from RecordingDetails.title, the same field the insert adapter
                // writes to id, so deleting with the object that was inserted finds the row.
                return "DELETE FROM `tbl_ignorelistNumber` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecordingDetails entity) {
                // A null title binds NULL, and `id` = NULL is never true in SQL, so no row is
                // deleted in that case.
                if (entity.title == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.title);
                }
            }
        };
        this.__deletionAdapterOfRecordingItem = new EntityDeletionOrUpdateAdapter<e.c.a.a.a.o0.model.RecordingItem>(database) {
            @Override
            public String createQuery() {
                // Keyed on id, which the custom-list insert fills from the entity's name field.
                return "DELETE FROM `tbl_customlistNumber` WHERE `id` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final e.c.a.a.a.o0.model.RecordingItem entity) {
                // A null name binds NULL and matches no row.
                if (entity.name == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.name);
                }
            }
        };
        this.__deletionAdapterOfRecording = new EntityDeletionOrUpdateAdapter<Recording>(database) {
            @Override
            public String createQuery() {
                // Removes at most the row whose ID equals Recording.id; the other fields of the
                // passed object play no part.
                return "DELETE FROM `tbl_recordings` WHERE `ID` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final Recording entity) {
                // A null id binds NULL, so nothing is removed and deleteRecording returns 0.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
            }
        };
        this.__deletionAdapterOfRecordingItem_1 = new EntityDeletionOrUpdateAdapter<RecordingItem>(database) {
            @Override
            public String createQuery() {
                // Keyed on the ID the insert adapter wrote from RecordingItem.id.
                return "DELETE FROM `tbl_voice_recordings` WHERE `ID` = ?";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement,
                    final RecordingItem entity) {
                // A null id binds NULL and removes no row.
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.id);
                }
            }
        };
        // SQLite matches column names without regard to case, so the id in this SQL refers to the
        // ID column created by the insert adapter.
        this.__preparedStmtOfUpdateFavourite = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new isFavourite value and placeholder 2 the row id;
                // updateFavourite binds them in that order.
                final String _query = "UPDATE tbl_recordings SET isFavourite =?  WHERE id =?";
                return _query;
            }
        };
        // created and discarded, never used
        new AtomicBoolean(false);
        // Removes every tbl_recordings row whose Expiry_Date equals the bound value, not just the
        // first one. deleteRecordingsByExpiryDate runs it.
        this.__preparedStmtOfDeleteRecordingsByExpiryDate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tbl_recordings WHERE Expiry_Date=?";
                return _query;
            }
        };
        // Removes tbl_ignorelistNumber rows by Number, the column the insert adapter fills from
        // RecordingDetails.date. deleteIgnoreListNumber runs it.
        this.__preparedStmtOfDeleteIgnoreListNumber = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tbl_ignorelistNumber WHERE Number = ?";
                return _query;
            }
        };
        // Removes tbl_voice_recordings rows by Expiry_Date. deleteMemosByExpiryDate runs it.
        this.__preparedStmtOfDeleteMemosByExpiryDate = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM tbl_voice_recordings WHERE Expiry_Date=?";
                return _query;
            }
        };
        // Used only by updateCallerDetails; it leaves every column other than CallerName and
        // CallerNumber untouched.
        this.__preparedStmtOfUpdateCallerDetails = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder order is CallerName, CallerNumber, then id, so the method binds name
                // first and id last even though id is its first parameter.
                final String _query = "UPDATE tbl_recordings SET CallerName =?,CallerNumber =?  WHERE id =?";
                return _query;
            }
        };
    }

    /**
     * The write sits between beginTransaction and endTransaction. setTransactionSuccessful is
     * reached only when the insert returns normally, and endTransaction runs either way because it
     * is in finally. Any write added to this block needs the same order.
     */
    @Override
    public void insertRecording(final Recording recording) {
        // Both checks run before any write: Room throws here if called from the main thread,
        // unless the database was built to allow main-thread queries, or from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // If the row's key already exists, OR ABORT makes insert throw, so
            // setTransactionSuccessful is skipped and endTransaction rolls the transaction back.
            __insertionAdapterOfRecording.insert(recording);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Same transaction pattern as insertRecording, writing one memo to tbl_voice_recordings; a key
     * that already exists makes the call throw rather than replace the memo.
     */
    @Override
    public void insertMemo(final RecordingItem memo) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The adapter acquires its own compiled INSERT, binds the ten memo values and releases
            // the statement once the insert returns.
            __insertionAdapterOfRecordingItem.insert(memo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Unlike the two recording inserts, this one uses OR REPLACE, so adding an entry whose id
     * already exists overwrites it and does not throw.
     */
    @Override
    public void insertIgnoreListEntry(final RecordingDetails ignoreListedNumber) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // Writes title, path and date into id, Name and Number; isSaved and
            // deleteIgnoreListNumber later look rows up by Number, that is by the date field.
            __insertionAdapterOfRecordingDetails.insert(ignoreListedNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Adds or overwrites one tbl_customlistNumber row; isInCustomList later finds it by the value
     * written from the entity's date field.
     */
    @Override
    public void insertCustomListEntry(final e.c.a.a.a.o0.model.RecordingItem customListNumber) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRecordingItem_1.insert(customListNumber);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns how many rows were removed: _total starts at 0 and gains the count handle() reports,
     * so a memo whose id matches a stored row gives 1, and an unknown or null id gives 0.
     */
    @Override
    public int deleteMemo(final RecordingItem voiceRecording) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            _total +=__deletionAdapterOfRecordingItem_1.handle(voiceRecording);
            __db.setTransactionSuccessful();
            // The return sits inside try, so finally still runs endTransaction before the caller
            // gets the count, and the delete is committed at that point.
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Deletes the ignore-list row whose id equals the entry's title; the row count handle()
     * returns is dropped, so callers cannot tell whether anything matched.
     */
    @Override
    public void deleteIgnoreListEntry(final RecordingDetails ignoreListedNumbers) {
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            __deletionAdapterOfRecordingDetails.handle(ignoreListedNumbers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes the tbl_customlistNumber row whose id equals the entry's name, and returns the
     * adapter's result.
     */
    @Override
    public int deleteCustomListEntry(final e.c.a.a.a.o0.model.RecordingItem customListNumber) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The key is the entry's name field; a null name binds NULL, matches nothing, and the
            // method returns 0.
            _total +=__deletionAdapterOfRecordingItem.handle(customListNumber);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns 1 when a tbl_recordings row with the recording's id was removed and 0 when none
     * matched; observers of tbl_recordings are re-queried after the commit.
     */
    @Override
    public int deleteRecording(final Recording recording) {
        int _total = 0;
        __db.assertNotSuspendingTransaction();
        __db.assertNotMainThread();
        __db.beginTransaction();
        try {
            // The deletion adapter binds only recording.id, so an object holding the right id and
            // stale other fields still deletes the stored row.
            _total +=__deletionAdapterOfRecording.handle(recording);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Sets isFavourite on tbl_recordings for one id. Values are bound before beginTransaction is
     * called: the flag goes to placeholder 1 as 1 or 0, then the id to placeholder 2, matching the
     * SQL order.
     */
    @Override
    public int updateFavourite(final String id, final boolean isFav) {
        __db.assertNotSuspendingTransaction();
        // acquire() gives this caller the cached compiled UPDATE if no other caller holds it;
        // otherwise it compiles a separate statement, which the mStmt comparison in finally then
        // leaves alone.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFavourite.acquire();
        int _argIndex = 1;
        // The flag is written as 1 or 0, the same encoding the Recording insert adapter uses for
        // isFavourite.
        final int _tmp = isFav ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null id binds NULL, and id = NULL matches no row, so the update changes nothing and
        // returns 0.
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        // Success and failure both reach the check against mStmt in finally. updateCallerDetails
        // and the delete methods instead take a separate failure path that also calls release.
        try {
            // executeUpdateDelete returns how many rows the UPDATE changed: 1 for a known id, 0
            // when the id is not stored.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // release the shared statement for reuse
            if (_stmt == __preparedStmtOfUpdateFavourite.mStmt) {
                __preparedStmtOfUpdateFavourite.mLock.set(false);
            }
        }
    }

    /**
     * Overwrites both caller columns of one tbl_recordings row and returns the number of rows
     * changed.
     */
    @Override
    public int updateCallerDetails(final String id, final String name, final String number) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCallerDetails.acquire();
        int _argIndex = 1;
        // A null name or number is not skipped: it binds NULL and clears that column in the
        // matching row.
        if (name == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, name);
        }
        _argIndex = 2;
        if (number == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, number);
        }
        _argIndex = 3;
        if (id == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, id);
        }
        // The main-thread check runs only after the values are bound, so binding itself never
        // triggers it; the write is what must stay off the main thread.
        __db.assertNotMainThread();
        __db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable _error) {
            __db.endTransaction();
            __preparedStmtOfUpdateCallerDetails.release(_stmt);
            throw _error;
        }
        // This point is reached only after setTransactionSuccessful, so ending the transaction
        // here commits the update.
        __db.endTransaction();
        // release the shared statement for reuse
        if (_stmt == __preparedStmtOfUpdateCallerDetails.mStmt) {
            __preparedStmtOfUpdateCallerDetails.mLock.set(false);
        }
        return _result;
    }

    /**
     * Returns every tbl_recordings row, ordered by newTime from highest to lowest; the LiveData
     * re-runs the query each time tbl_recordings is invalidated, for example after
     * insertRecording, deleteRecording or updateFavourite.
     */
    @Override
    public LiveData<List<Recording>> observeAllRecordings() {
        final String _sql = "SELECT * FROM tbl_recordings ORDER BY newTime DESC";
        // The query object is acquired once, when the LiveData is built, and reused by every
        // re-run of call(); zero arguments because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table array lists what to watch for changes, and the false flag means the query is
        // not run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_recordings"}, false, new Callable<List<Recording>>() {
            @Override
            public List<Recording> call() {
                // call() runs each time the result must be refreshed; it opens a new cursor on
                // every run and closes it in finally.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run, not once per row;
                    // getColumnIndexOrThrow throws if a column is missing, so a renamed column
                    // fails on the first read instead of yielding wrong values.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    final int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    final int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfIgnoreListed = CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnoreListed");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    // The list is sized from the cursor's row count and is never null; an empty
                    // table yields an empty list.
                    final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Recording _item;
                        final String _tmpId;
                        // Each text column is checked with isNull first, so SQL NULL becomes a
                        // Java null field.
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCallerName;
                        if (_cursor.isNull(_cursorIndexOfCallerName)) {
                            _tmpCallerName = null;
                        } else {
                            _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
                        }
                        final String _tmpCallerNumber;
                        if (_cursor.isNull(_cursorIndexOfCallerNumber)) {
                            _tmpCallerNumber = null;
                        } else {
                            _tmpCallerNumber = _cursor.getString(_cursorIndexOfCallerNumber);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpExpiryDate;
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpNewTime;
                        if (_cursor.isNull(_cursorIndexOfNewTime)) {
                            _tmpNewTime = null;
                        } else {
                            _tmpNewTime = _cursor.getString(_cursorIndexOfNewTime);
                        }
                        final String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }
                        // Any non-zero integer reads as true, so a stored 1 gives true and 0 gives
                        // false; a stored 2 would also read as true.
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final boolean _tmpIgnoreListed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIgnoreListed);
                        _tmpIgnoreListed = _tmp_1 != 0;
                        // The constructor takes thirteen values; isSelected and isEnabled are not
                        // among them and are set on the new object just below.
                        _item = new Recording(_tmpId,_tmpName,_tmpCallerName,_tmpCallerNumber,_tmpPath,_tmpType,_tmpDate,_tmpExpiryDate,_tmpTime,_tmpNewTime,_tmpDuration,_tmpFavourite,_tmpIgnoreListed);
                        final boolean _tmpSelected;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp_2 != 0;
                        _item.selected = _tmpSelected;
                        final boolean _tmpEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_3 != 0;
                        // The isEnabled column is read back into checked, matching the insert
                        // adapter that wrote checked into isEnabled.
                        _item.checked = _tmpEnabled;
                        _result.add(_item);
                    }
                    // The cursor is closed in finally, so a failed column lookup still does not
                    // leave it open.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The acquired query is kept for as long as this callable exists and is only released
            // back to Room's pool in finalize, when the callable is garbage collected.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * isFav is bound once, when the LiveData is built, so each re-run repeats the same filter;
     * observing the other state needs a second call.
     */
    @Override
    public LiveData<List<Recording>> observeRecordingsByState(final boolean isFav) {
        final String _sql = "SELECT * FROM tbl_recordings WHERE isFavourite=? ORDER BY newTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final int _tmp = isFav ? 1 : 0;
        // true binds 1 and false binds 0; since the filter is an equality test, a row holding 2
        // would not match either call even though the readers treat 2 as true.
        _statement.bindLong(_argIndex, _tmp);
        // Watches tbl_recordings, so flipping a row's flag through updateFavourite moves it
        // between the two filtered lists on the next re-run.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_recordings"}, false, new Callable<List<Recording>>() {
            @Override
            public List<Recording> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    final int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    final int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfIgnoreListed = CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnoreListed");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    // Rows are built exactly as in observeAllRecordings; the only difference is
                    // the WHERE clause.
                    final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Recording _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCallerName;
                        if (_cursor.isNull(_cursorIndexOfCallerName)) {
                            _tmpCallerName = null;
                        } else {
                            _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
                        }
                        final String _tmpCallerNumber;
                        if (_cursor.isNull(_cursorIndexOfCallerNumber)) {
                            _tmpCallerNumber = null;
                        } else {
                            _tmpCallerNumber = _cursor.getString(_cursorIndexOfCallerNumber);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpExpiryDate;
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpNewTime;
                        if (_cursor.isNull(_cursorIndexOfNewTime)) {
                            _tmpNewTime = null;
                        } else {
                            _tmpNewTime = _cursor.getString(_cursorIndexOfNewTime);
                        }
                        final String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }
                        // The boolean temporaries are numbered from _tmp_1 here because _tmp
                        // already holds the bound filter value.
                        final boolean _tmpFavourite;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp_1 != 0;
                        final boolean _tmpIgnoreListed;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIgnoreListed);
                        _tmpIgnoreListed = _tmp_2 != 0;
                        _item = new Recording(_tmpId,_tmpName,_tmpCallerName,_tmpCallerNumber,_tmpPath,_tmpType,_tmpDate,_tmpExpiryDate,_tmpTime,_tmpNewTime,_tmpDuration,_tmpFavourite,_tmpIgnoreListed);
                        final boolean _tmpSelected;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp_3 != 0;
                        _item.selected = _tmpSelected;
                        final boolean _tmpEnabled;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_4 != 0;
                        _item.checked = _tmpEnabled;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns tbl_recordings rows whose Type equals the argument, newest newTime first, re-queried
     * whenever that table changes.
     */
    @Override
    public LiveData<List<Recording>> observeRecordingsByType(final String type) {
        // Rows whose Type is NULL never match.
        final String _sql = "SELECT * FROM tbl_recordings WHERE Type=? ORDER BY newTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null type binds NULL, so the list is always empty for null.
        if (type == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, type);
        }
        // The filter value is fixed at creation, as in observeRecordingsByState; only the table
        // contents can change what later runs return.
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_recordings"}, false, new Callable<List<Recording>>() {
            @Override
            public List<Recording> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    final int _cursorIndexOfCallerName = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerName");
                    final int _cursorIndexOfCallerNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CallerNumber");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavourite");
                    final int _cursorIndexOfIgnoreListed = CursorUtil.getColumnIndexOrThrow(_cursor, "isIgnoreListed");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final List<Recording> _result = new ArrayList<Recording>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Recording _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpCallerName;
                        if (_cursor.isNull(_cursorIndexOfCallerName)) {
                            _tmpCallerName = null;
                        } else {
                            _tmpCallerName = _cursor.getString(_cursorIndexOfCallerName);
                        }
                        final String _tmpCallerNumber;
                        if (_cursor.isNull(_cursorIndexOfCallerNumber)) {
                            _tmpCallerNumber = null;
                        } else {
                            _tmpCallerNumber = _cursor.getString(_cursorIndexOfCallerNumber);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpType;
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmpType = null;
                        } else {
                            _tmpType = _cursor.getString(_cursorIndexOfType);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpExpiryDate;
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpNewTime;
                        if (_cursor.isNull(_cursorIndexOfNewTime)) {
                            _tmpNewTime = null;
                        } else {
                            _tmpNewTime = _cursor.getString(_cursorIndexOfNewTime);
                        }
                        final String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        final boolean _tmpIgnoreListed;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIgnoreListed);
                        _tmpIgnoreListed = _tmp_1 != 0;
                        // Same mapping from columns to Recording as the other two recording
                        // readers; a change to Recording's columns must be made in all three.
                        _item = new Recording(_tmpId,_tmpName,_tmpCallerName,_tmpCallerNumber,_tmpPath,_tmpType,_tmpDate,_tmpExpiryDate,_tmpTime,_tmpNewTime,_tmpDuration,_tmpFavourite,_tmpIgnoreListed);
                        final boolean _tmpSelected;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpSelected = _tmp_2 != 0;
                        _item.selected = _tmpSelected;
                        final boolean _tmpEnabled;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpEnabled = _tmp_3 != 0;
                        _item.checked = _tmpEnabled;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every memo in tbl_voice_recordings, ordered by newTime from highest to lowest, and
     * re-runs when that table changes; tbl_recordings changes do not trigger it.
     */
    @Override
    public LiveData<List<RecordingItem>> observeMemos() {
        final String _sql = "SELECT * FROM tbl_voice_recordings ORDER BY newTime DESC";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_voice_recordings"}, false, new Callable<List<RecordingItem>>() {
            @Override
            public List<RecordingItem> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "ID");
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "RecName");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Path");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
                    final int _cursorIndexOfExpiryDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Expiry_Date");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "Time");
                    final int _cursorIndexOfNewTime = CursorUtil.getColumnIndexOrThrow(_cursor, "newTime");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "Duration");
                    final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    // Empty table gives an empty list, never null.
                    final List<RecordingItem> _result = new ArrayList<RecordingItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RecordingItem _item;
                        final String _tmpId;
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null;
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId);
                        }
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        final String _tmpExpiryDate;
                        if (_cursor.isNull(_cursorIndexOfExpiryDate)) {
                            _tmpExpiryDate = null;
                        } else {
                            _tmpExpiryDate = _cursor.getString(_cursorIndexOfExpiryDate);
                        }
                        final String _tmpTime;
                        if (_cursor.isNull(_cursorIndexOfTime)) {
                            _tmpTime = null;
                        } else {
                            _tmpTime = _cursor.getString(_cursorIndexOfTime);
                        }
                        final String _tmpNewTime;
                        if (_cursor.isNull(_cursorIndexOfNewTime)) {
                            _tmpNewTime = null;
                        } else {
                            _tmpNewTime = _cursor.getString(_cursorIndexOfNewTime);
                        }
                        final String _tmpDuration;
                        if (_cursor.isNull(_cursorIndexOfDuration)) {
                            _tmpDuration = null;
                        } else {
                            _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
                        }
                        // The isSelected column feeds the constructor's favourite slot and
                        // isEnabled its ignored slot, the reverse of how insertMemo's adapter
                        // stored them; the names differ but the pairing is the same.
                        final boolean _tmpIsFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfSelected);
                        _tmpIsFavourite = _tmp != 0;
                        final boolean _tmpIsIgnored;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfEnabled);
                        _tmpIsIgnored = _tmp_1 != 0;
                        // Unlike Recording, all ten values go through this constructor and no
                        // field is set afterwards.
                        _item = new RecordingItem(_tmpId,_tmpName,_tmpPath,_tmpDate,_tmpExpiryDate,_tmpTime,_tmpNewTime,_tmpDuration,_tmpIsFavourite,_tmpIsIgnored);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * No ORDER BY, so the rows come in whatever order SQLite returns them; callers must sort
     * themselves if order matters.
     */
    @Override
    public LiveData<List<RecordingDetails>> observeIgnoreList() {
        final String _sql = "SELECT * FROM tbl_ignorelistNumber";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_ignorelistNumber"}, false, new Callable<List<RecordingDetails>>() {
            @Override
            public List<RecordingDetails> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column to field: id back into title, Name into path, Number into date, the
                    // reverse of the ignore-list insert adapter.
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final List<RecordingDetails> _result = new ArrayList<RecordingDetails>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final RecordingDetails _item;
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        // The three-argument constructor takes only the text columns; the two
                        // flags are set on the object afterwards.
                        _item = new RecordingDetails(_tmpTitle,_tmpPath,_tmpDate);
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        // isSelected goes back into favourite and isEnabled into deleted,
                        // reversing the insert adapter.
                        _item.favourite = _tmpFavourite;
                        final boolean _tmpDeleted;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_1 != 0;
                        _item.deleted = _tmpDeleted;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Returns every tbl_customlistNumber row, unsorted, re-queried whenever that table changes.
     */
    @Override
    public LiveData<List<e.c.a.a.a.o0.model.RecordingItem>> observeCustomList() {
        final String _sql = "SELECT * FROM tbl_customlistNumber";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return __db.getInvalidationTracker().createLiveData(new String[]{"tbl_customlistNumber"}, false, new Callable<List<e.c.a.a.a.o0.model.RecordingItem>>() {
            @Override
            public List<e.c.a.a.a.o0.model.RecordingItem> call() {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Here id fills the name field, Name the path field and Number the date field,
                    // the same layout insertCustomListEntry wrote.
                    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Number");
                    final int _cursorIndexOfFavourite = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
                    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "isEnabled");
                    final List<e.c.a.a.a.o0.model.RecordingItem> _result = new ArrayList<e.c.a.a.a.o0.model.RecordingItem>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final e.c.a.a.a.o0.model.RecordingItem _item;
                        final String _tmpName;
                        if (_cursor.isNull(_cursorIndexOfName)) {
                            _tmpName = null;
                        } else {
                            _tmpName = _cursor.getString(_cursorIndexOfName);
                        }
                        final String _tmpPath;
                        if (_cursor.isNull(_cursorIndexOfPath)) {
                            _tmpPath = null;
                        } else {
                            _tmpPath = _cursor.getString(_cursorIndexOfPath);
                        }
                        final String _tmpDate;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmpDate = null;
                        } else {
                            _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        }
                        // The flags are set after construction, as for the ignore list.
                        _item = new e.c.a.a.a.o0.model.RecordingItem(_tmpName,_tmpPath,_tmpDate);
                        final boolean _tmpFavourite;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfFavourite);
                        _tmpFavourite = _tmp != 0;
                        _item.favourite = _tmpFavourite;
                        final boolean _tmpDeleted;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
                        _tmpDeleted = _tmp_1 != 0;
                        _item.deleted = _tmpDeleted;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Deletes every ignore-list row whose Number equals the argument and returns that count, so if
     * two rows with different ids share a Number both go and the result is 2.
     */
    @Override
    public int deleteIgnoreListNumber(final String number) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteIgnoreListNumber.acquire();
        int _argIndex = 1;
        // A null number binds NULL and matches no row, giving 0.
        if (number == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, number);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        int _result;
        try {
            // The row count comes straight from executeUpdateDelete; the value is not checked, so
            // 0 is returned without an error when nothing matched.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable _error) {
            __db.endTransaction();
            __preparedStmtOfDeleteIgnoreListNumber.release(_stmt);
            throw _error;
        }
        __db.endTransaction();
        // release the shared statement for reuse
        if (_stmt == __preparedStmtOfDeleteIgnoreListNumber.mStmt) {
            __preparedStmtOfDeleteIgnoreListNumber.mLock.set(false);
        }
        return _result;
    }

    /**
     * Answers whether any tbl_customlistNumber row has Number equal to phone; that column holds
     * the entry's date field.
     */
    @Override
    public boolean isInCustomList(final String phone) {
        final String _sql = "SELECT EXISTS(SELECT * FROM tbl_customlistNumber WHERE Number = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null phone binds NULL, Number = NULL is never true, and the result is false.
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        // Here _statement is built per call and handed to release() in the same finally that closes the
        // cursor. The observe methods instead keep theirs until finalize.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // EXISTS yields one row holding 1 or 0; the moveToFirst check only guards an empty
            // cursor, which would also give false.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                // Column 0 is the EXISTS value itself; 1 becomes true and 0 false.
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Removes tbl_recordings rows whose Expiry_Date text equals the argument and returns how many
     * went; it is an equality test, not a range, so rows with any other expiry value stay.
     */
    @Override
    public int deleteRecordingsByExpiryDate(final String expiryDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordingsByExpiryDate.acquire();
        int _argIndex = 1;
        // A null expiryDate binds NULL and matches no row, even rows whose Expiry_Date is NULL, so
        // the method returns 0.
        if (expiryDate == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, expiryDate);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        int _result;
        try {
            // Observers of tbl_recordings see the removals only after the commit below.
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable _error) {
            // On failure the transaction ends without being marked successful, so any rows removed
            // are restored, and the statement is released before the error is rethrown.
            __db.endTransaction();
            __preparedStmtOfDeleteRecordingsByExpiryDate.release(_stmt);
            throw _error;
        }
        __db.endTransaction();
        // release the shared statement for reuse
        if (_stmt == __preparedStmtOfDeleteRecordingsByExpiryDate.mStmt) {
            __preparedStmtOfDeleteRecordingsByExpiryDate.mLock.set(false);
        }
        return _result;
    }

    /**
     * Same check as isInCustomList, made against tbl_ignorelistNumber. That table's Number column
     * is filled from RecordingDetails.date by the insert adapter.
     */
    @Override
    public boolean isSaved(final String phone) {
        // Answers true only when at least one row has that Number; a null phone always gives
        // false.
        final String _sql = "SELECT EXISTS(SELECT * FROM tbl_ignorelistNumber WHERE Number = ?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (phone == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, phone);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final boolean _result;
            // As in isInCustomList, the single EXISTS row decides the answer and an empty cursor
            // gives false.
            if(_cursor.moveToFirst()) {
                final int _tmp;
                _tmp = _cursor.getInt(0);
                _result = _tmp != 0;
            } else {
                _result = false;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same flow as deleteRecordingsByExpiryDate, run against tbl_voice_recordings: exact-equality
     * match on Expiry_Date, returns the count removed, 0 for null.
     */
    @Override
    public int deleteMemosByExpiryDate(final String expDate) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteMemosByExpiryDate.acquire();
        // Binds straight to placeholder 1 because the statement has only one.
        if (expDate == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, expDate);
        }
        __db.assertNotMainThread();
        __db.beginTransaction();
        int _result;
        try {
            _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } catch (Throwable _error) {
            // The failure path rolls back, releases the shared statement and rethrows, matching
            // the other delete-by-value methods.
            __db.endTransaction();
            __preparedStmtOfDeleteMemosByExpiryDate.release(_stmt);
            throw _error;
        }
        __db.endTransaction();
        // release the shared statement for reuse
        if (_stmt == __preparedStmtOfDeleteMemosByExpiryDate.mStmt) {
            // Clears the lock only for the cached statement, so the next caller of
            // deleteMemosByExpiryDate can reuse it.
            __preparedStmtOfDeleteMemosByExpiryDate.mLock.set(false);
        }
        return _result;
    }
}
