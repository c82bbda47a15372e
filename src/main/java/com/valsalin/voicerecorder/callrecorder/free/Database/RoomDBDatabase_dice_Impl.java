/*
 * Defines the concrete version 2 schema of the recordings database and hands out its single DAO.
 * createOpenHelper wires a RoomOpenHelper delegate into the platform SQLite helper. On a new file,
 * createAllTables builds four tables plus room_master_table. On an older file, the registered
 * migrations run after onPreMigrate. onValidateSchema compares each of the four tables with its
 * expected layout, and onOpen stores the handle and starts invalidation tracking before user
 * callbacks run. getDao builds one RecordDao_Impl lazily and reuses it.
 */
package com.valsalin.voicerecorder.callrecorder.free.Database;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.recorder.data.RecordDao;
import app.recorder.data.RecordDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for schema version 2 with four tables. Create in createAllTables(), drop in
 * dropAllTables(), validate in onValidateSchema() and the name list in createInvalidationTracker()
 * must all agree.
 */
public final class RoomDBDatabase_dice_Impl extends RoomDBDatabase_dice {
    /**
     * Volatile so the unlocked read at the start of getDao sees a DAO fully built by another
     * thread; it stays null until the first getDao call.
     */
    public volatile RecordDao dao;

    /**
     * Tells Room which type converter classes each DAO needs; RecordDao needs none, so it maps to
     * an empty list, and a new map is built on every call.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(RecordDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables and no views exist in this schema, so both maps start empty.
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        // Watches the four tables that createAllTables makes; room_master_table is left out, as it
        // only holds the schema hash.
        return new InvalidationTracker(this, shadowTables, viewTables, "tbl_recordings", "tbl_ignorelistNumber", "tbl_voice_recordings", "tbl_customlistNumber");
    }

    /**
     * Room calls this while the database is built; the returned helper opens the file lazily and
     * routes its create, upgrade and open events through the delegate below.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 2 must equal the target version of MIGRATION_1_2. The first hash passed after this
        // callback matches the value createAllTables() writes into room_master_table, so change
        // both together when the schema changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            // Runs before any migration; this schema has no FTS tables, so dropFtsSyncTriggers
            // finds no sync triggers to remove here.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            // IF EXISTS lets this run on a file where some tables were never made; dropping a
            // table also removes its unique index, so indexes need no separate DROP, and
            // room_master_table is kept.
            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `tbl_recordings`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_ignorelistNumber`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_voice_recordings`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_customlistNumber`");
                List<RoomDatabase.Callback> list = RoomDBDatabase_dice_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Entries in mCallbacks are only null-checked here; a null entry throws
                        // NullPointerException.
                        Objects.requireNonNull(RoomDBDatabase_dice_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            // Runs after the tables exist on a newly created file and makes no schema changes of
            // its own.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                List<RoomDatabase.Callback> list = RoomDBDatabase_dice_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RoomDBDatabase_dice_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored and internalInitInvalidationTracker(db) runs before any
                // callback in mCallbacks sees it. Callbacks then run in list order.
                RoomDBDatabase_dice_Impl.this.mDatabase = db;
                RoomDBDatabase_dice_Impl.this.internalInitInvalidationTracker(db);
                List<RoomDatabase.Callback> list = RoomDBDatabase_dice_Impl.this.mCallbacks;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDBDatabase_dice_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Nothing to restore after migrations: onPreMigrate removed no triggers here, so none
            // need recreating.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here must match the maps in
                // onValidateSchema() exactly, or validation rejects the database.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `newTime` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isIgnoreListed` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_ignorelistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // The unique index rejects a second ignore-list row with the same Number, even
                // under a different id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_ignorelistNumber_Number` ON `tbl_ignorelistNumber` (`Number`)");
                // Same layout as tbl_recordings minus CallerName, CallerNumber, Type, isFavourite
                // and isIgnoreListed, which leaves ten columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_voice_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `Path` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `newTime` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                // Mirrors tbl_ignorelistNumber column for column, with its own unique index on
                // Number below.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_customlistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_customlistNumber_Number` ON `tbl_customlistNumber` (`Number`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at id 42, so running this again on an
                // existing file rewrites the hash instead of adding a second row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '321720849f1a6c133793c6c500944bda')");
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Capacity 15 equals the column count. The fourth argument is 1 only for the
                // column declared PRIMARY KEY in createAllTables().
                HashMap<String, TableInfo.Column> recordingsColumns = new HashMap<>(15);
                // Arguments are name, declared SQL type, NOT NULL flag, primary key position,
                // expected default and origin; for example ID, TEXT, true, 1 stands for `ID` TEXT
                // NOT NULL as the first key column.
                recordingsColumns.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("RecName", new TableInfo.Column("RecName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("CallerName", new TableInfo.Column("CallerName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("CallerNumber", new TableInfo.Column("CallerNumber", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Path", new TableInfo.Column("Path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Expiry_Date", new TableInfo.Column("Expiry_Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Time", new TableInfo.Column("Time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the same newTime column that MIGRATION_1_2 adds to version 1 files.
                recordingsColumns.put("newTime", new TableInfo.Column("newTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("Duration", new TableInfo.Column("Duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("isFavourite", new TableInfo.Column("isFavourite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("isIgnoreListed", new TableInfo.Column("isIgnoreListed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                recordingsColumns.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // tbl_recordings is expected to have no foreign keys and no indexes.
                HashSet<TableInfo.ForeignKey> recordingsForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> recordingsIndices = new HashSet<>(0);
                TableInfo recordingsInfo = new TableInfo("tbl_recordings", recordingsColumns, recordingsForeignKeys, recordingsIndices);
                // Reads the live layout of the table from the open database; a missing table
                // yields no columns, so equals fails and validation reports it.
                TableInfo recordingsExisting = TableInfo.read(db, "tbl_recordings");
                if (!recordingsInfo.equals(recordingsExisting)) {
                    // Returns on the first mismatch, so later tables go unchecked; the message
                    // names the table, the model class mapped to it, and both layouts for
                    // comparison.
                    return new RoomOpenHelper.ValidationResult(false, "tbl_recordings(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.Model.ModelRecordings_dice).\n Expected:\n" + recordingsInfo + "\n Found:\n" + recordingsExisting);
                }
                // Capacity 5 matches the five ignore-list columns, of which id is the only key
                // column.
                HashMap<String, TableInfo.Column> ignoreListColumns = new HashMap<>(5);
                ignoreListColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                ignoreListColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                ignoreListColumns.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                ignoreListColumns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                ignoreListColumns.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> ignoreListForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> ignoreListIndices = new HashSet<>(1);
                // Name, columns and the true flag must match the CREATE UNIQUE INDEX in createAllTables().
                ignoreListIndices.add(new TableInfo.Index("index_tbl_ignorelistNumber_Number", true, Arrays.asList("Number")));
                TableInfo ignoreListInfo = new TableInfo("tbl_ignorelistNumber", ignoreListColumns, ignoreListForeignKeys, ignoreListIndices);
                TableInfo ignoreListExisting = TableInfo.read(db, "tbl_ignorelistNumber");
                if (!ignoreListInfo.equals(ignoreListExisting)) {
                    // Same failure shape as for tbl_recordings, naming the ignore-list model
                    // class.
                    return new RoomOpenHelper.ValidationResult(false, "tbl_ignorelistNumber(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.Model.ModelIgnoreList_dice).\n Expected:\n" + ignoreListInfo + "\n Found:\n" + ignoreListExisting);
                }
                // Ten columns, matching the tbl_voice_recordings create statement; ID is again the
                // only key column.
                HashMap<String, TableInfo.Column> voiceRecordingsColumns = new HashMap<>(10);
                voiceRecordingsColumns.put("ID", new TableInfo.Column("ID", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("RecName", new TableInfo.Column("RecName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("Path", new TableInfo.Column("Path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("Expiry_Date", new TableInfo.Column("Expiry_Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("Time", new TableInfo.Column("Time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("newTime", new TableInfo.Column("newTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("Duration", new TableInfo.Column("Duration", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                voiceRecordingsColumns.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> voiceRecordingsForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> voiceRecordingsIndices = new HashSet<>(0);
                TableInfo voiceRecordingsInfo = new TableInfo("tbl_voice_recordings", voiceRecordingsColumns, voiceRecordingsForeignKeys, voiceRecordingsIndices);
                TableInfo voiceRecordingsExisting = TableInfo.read(db, "tbl_voice_recordings");
                if (!voiceRecordingsInfo.equals(voiceRecordingsExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_voice_recordings(com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.Model.ModelVoiceRecordings_dice).\n Expected:\n" + voiceRecordingsInfo + "\n Found:\n" + voiceRecordingsExisting);
                }
                // Same expectations as the ignore list, differing only in the table and index
                // names.
                HashMap<String, TableInfo.Column> customListColumns = new HashMap<>(5);
                customListColumns.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                customListColumns.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                customListColumns.put("Number", new TableInfo.Column("Number", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                customListColumns.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                customListColumns.put("isEnabled", new TableInfo.Column("isEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet<TableInfo.ForeignKey> customListForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> customListIndices = new HashSet<>(1);
                // Unique index on Number, matching the CREATE UNIQUE INDEX for
                // tbl_customlistNumber.
                customListIndices.add(new TableInfo.Index("index_tbl_customlistNumber_Number", true, Arrays.asList("Number")));
                TableInfo customListInfo = new TableInfo("tbl_customlistNumber", customListColumns, customListForeignKeys, customListIndices);
                TableInfo customListExisting = TableInfo.read(db, "tbl_customlistNumber");
                if (!customListInfo.equals(customListExisting)) {
                    return new RoomOpenHelper.ValidationResult(false, "tbl_customlistNumber(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.Model.ModelCustomList_dice).\n Expected:\n" + customListInfo + "\n Found:\n" + customListExisting);
                }
                // Reached only when all four tables match; a null message goes with the success
                // flag.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "321720849f1a6c133793c6c500944bda", "a631c5d69b2d2dcf9d64c00078f63092");
        // The context and file name come from the configuration that Room.databaseBuilder
        // produced.
        Context context = configuration.context;
        String name = configuration.name;
        // Checked before the helper is built, so a missing context fails here rather than when the
        // file is first opened.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory is expected to be the framework helper factory.
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory;
        // The platform helper owns the file named in the configuration and forwards its create,
        // upgrade and open events to openHelper.
        return new FrameworkSQLiteOpenHelper(context, name, openHelper, false);
    }

    /**
     * Any thread may call this, and all callers get the same RecordDao_Impl bound to this
     * database.
     */
    @Override
    public RecordDao getDao() {
        RecordDao recordDao;
        // Fast path: once the DAO exists, no lock is taken.
        if (this.dao != null) {
            return this.dao;
        }
        // The second check under the lock ensures only one RecordDao_Impl is ever created per
        // database instance.
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new RecordDao_Impl(this);
            }
            // Read under the lock so the returned value is the one set or seen inside it.
            recordDao = this.dao;
        }
        return recordDao;
    }
}
