package com.valsalin.voicerecorder.callrecorder.free.Database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.recorder.data.RecordDao;
import app.recorder.data.RecordDao2;
import d.t.j;
import d.t.k;
import d.t.l;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Concrete database for schema version 2 with four tables. Create in a(), drop in b(), validate in
 * g() and the name list in c() must all agree.
 */
public final class RoomDBDatabase_dice_Impl extends RoomDBDatabase_dice {
    public volatile RecordDao dao;

    @Override
    public Map<Class<?>, List<Class<?>>> e() {
        // RecordDao is registered with an empty list, so it declares no additional types.
        HashMap<Class<?>, List<Class<?>>> hashMap = new HashMap<>();
        hashMap.put(RecordDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public j c() {
        HashMap<String, String> shadowTables = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new j(this, shadowTables, viewTables, "tbl_recordings", "tbl_ignorelistNumber", "tbl_voice_recordings", "tbl_customlistNumber");
    }

    @Override
    public SupportSQLiteOpenHelper d(d.t.c_2 configuration) {
        // The 2 must equal the target version of MIGRATION_1_2. The first hash passed after this
        // callback matches the value a() writes into room_master_table, so change both together
        // when the schema changes.
        l openHelper = new l(configuration, new l.a(2) {
            @Override
            public void f(SupportSQLiteDatabase db) {
                d.t.s.b.a(db);
            }

            @Override
            public void b(SupportSQLiteDatabase db) {
                // IF EXISTS keeps these drops from failing when a table was never created.
                db.execSQL("DROP TABLE IF EXISTS `tbl_recordings`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_ignorelistNumber`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_voice_recordings`");
                db.execSQL("DROP TABLE IF EXISTS `tbl_customlistNumber`");
                List<k.b> list = RoomDBDatabase_dice_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        // Entries in h are only null-checked here; a null entry throws
                        // NullPointerException.
                        Objects.requireNonNull(RoomDBDatabase_dice_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void c(SupportSQLiteDatabase db) {
                List<k.b> list = RoomDBDatabase_dice_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull(RoomDBDatabase_dice_Impl.this.h.get(i));
                    }
                }
            }

            @Override
            public void d(SupportSQLiteDatabase db) {
                // The database is stored and i(db) runs before any callback in h sees it.
                // Callbacks then run in list order.
                RoomDBDatabase_dice_Impl.this.a_4 = db;
                RoomDBDatabase_dice_Impl.this.i(db);
                List<k.b> list = RoomDBDatabase_dice_Impl.this.h;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        RoomDBDatabase_dice_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override
            public void e(SupportSQLiteDatabase db) {
            }

            @Override
            public void a(SupportSQLiteDatabase db) {
                // Column names, types and NOT NULL flags here must match the maps in g() exactly,
                // or validation rejects the database.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `CallerName` TEXT NOT NULL, `CallerNumber` TEXT NOT NULL, `Path` TEXT NOT NULL, `Type` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `newTime` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isFavourite` INTEGER NOT NULL, `isIgnoreListed` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_ignorelistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                // Number is unique, so inserting a second row with the same Number into this table
                // violates the constraint.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_ignorelistNumber_Number` ON `tbl_ignorelistNumber` (`Number`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_voice_recordings` (`ID` TEXT NOT NULL, `RecName` TEXT NOT NULL, `Path` TEXT NOT NULL, `Date` TEXT NOT NULL, `Expiry_Date` TEXT NOT NULL, `Time` TEXT NOT NULL, `newTime` TEXT NOT NULL, `Duration` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`ID`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `tbl_customlistNumber` (`id` TEXT NOT NULL, `Name` TEXT NOT NULL, `Number` TEXT NOT NULL, `isSelected` INTEGER NOT NULL, `isEnabled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_tbl_customlistNumber_Number` ON `tbl_customlistNumber` (`Number`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row id 42 is fixed and INSERT OR REPLACE overwrites it, so the table holds one
                // hash row however often this runs.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '321720849f1a6c133793c6c500944bda')");
            }

            // Compares each expected table layout with the one found in the database.
            @Override
            public l.b g(SupportSQLiteDatabase db) {
                // Capacity 15 equals the column count. The fourth argument is 1 only for the
                // column declared PRIMARY KEY in a().
                HashMap<String, d.t.s.c_2.a> recordingsColumns = new HashMap<>(15);
                recordingsColumns.put("ID", new d.t.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                recordingsColumns.put("RecName", new d.t.s.c_2.a("RecName", "TEXT", true, 0, null, 1));
                recordingsColumns.put("CallerName", new d.t.s.c_2.a("CallerName", "TEXT", true, 0, null, 1));
                recordingsColumns.put("CallerNumber", new d.t.s.c_2.a("CallerNumber", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Path", new d.t.s.c_2.a("Path", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Type", new d.t.s.c_2.a("Type", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Date", new d.t.s.c_2.a("Date", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Expiry_Date", new d.t.s.c_2.a("Expiry_Date", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Time", new d.t.s.c_2.a("Time", "TEXT", true, 0, null, 1));
                recordingsColumns.put("newTime", new d.t.s.c_2.a("newTime", "TEXT", true, 0, null, 1));
                recordingsColumns.put("Duration", new d.t.s.c_2.a("Duration", "TEXT", true, 0, null, 1));
                recordingsColumns.put("isFavourite", new d.t.s.c_2.a("isFavourite", "INTEGER", true, 0, null, 1));
                recordingsColumns.put("isIgnoreListed", new d.t.s.c_2.a("isIgnoreListed", "INTEGER", true, 0, null, 1));
                recordingsColumns.put("isSelected", new d.t.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                recordingsColumns.put("isEnabled", new d.t.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                HashSet<d.t.s.c_2.b> recordingsForeignKeys = new HashSet<>(0);
                HashSet<d.t.s.c_2.d_2> recordingsIndices = new HashSet<>(0);
                d.t.s.c_2 recordingsInfo = new d.t.s.c_2("tbl_recordings", recordingsColumns, recordingsForeignKeys, recordingsIndices);
                d.t.s.c_2 recordingsExisting = d.t.s.c_2.a(db, "tbl_recordings");
                // Validation stops at the first mismatching table and returns false with the
                // expected and found layouts, so later tables go unchecked.
                if (!recordingsInfo.equals(recordingsExisting)) {
                    return new l.b(false, "tbl_recordings(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.Model.ModelRecordings_dice).\n Expected:\n" + recordingsInfo + "\n Found:\n" + recordingsExisting);
                }
                HashMap<String, d.t.s.c_2.a> ignoreListColumns = new HashMap<>(5);
                ignoreListColumns.put("id", new d.t.s.c_2.a("id", "TEXT", true, 1, null, 1));
                ignoreListColumns.put("Name", new d.t.s.c_2.a("Name", "TEXT", true, 0, null, 1));
                ignoreListColumns.put("Number", new d.t.s.c_2.a("Number", "TEXT", true, 0, null, 1));
                ignoreListColumns.put("isSelected", new d.t.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                ignoreListColumns.put("isEnabled", new d.t.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                HashSet<d.t.s.c_2.b> ignoreListForeignKeys = new HashSet<>(0);
                HashSet<d.t.s.c_2.d_2> ignoreListIndices = new HashSet<>(1);
                // Name, columns and the true flag must match the CREATE UNIQUE INDEX in a().
                ignoreListIndices.add(new d.t.s.c_2.d_2("index_tbl_ignorelistNumber_Number", true, Arrays.asList("Number")));
                d.t.s.c_2 ignoreListInfo = new d.t.s.c_2("tbl_ignorelistNumber", ignoreListColumns, ignoreListForeignKeys, ignoreListIndices);
                d.t.s.c_2 ignoreListExisting = d.t.s.c_2.a(db, "tbl_ignorelistNumber");
                if (!ignoreListInfo.equals(ignoreListExisting)) {
                    return new l.b(false, "tbl_ignorelistNumber(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.Model.ModelIgnoreList_dice).\n Expected:\n" + ignoreListInfo + "\n Found:\n" + ignoreListExisting);
                }
                HashMap<String, d.t.s.c_2.a> voiceRecordingsColumns = new HashMap<>(10);
                voiceRecordingsColumns.put("ID", new d.t.s.c_2.a("ID", "TEXT", true, 1, null, 1));
                voiceRecordingsColumns.put("RecName", new d.t.s.c_2.a("RecName", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("Path", new d.t.s.c_2.a("Path", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("Date", new d.t.s.c_2.a("Date", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("Expiry_Date", new d.t.s.c_2.a("Expiry_Date", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("Time", new d.t.s.c_2.a("Time", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("newTime", new d.t.s.c_2.a("newTime", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("Duration", new d.t.s.c_2.a("Duration", "TEXT", true, 0, null, 1));
                voiceRecordingsColumns.put("isSelected", new d.t.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                voiceRecordingsColumns.put("isEnabled", new d.t.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                HashSet<d.t.s.c_2.b> voiceRecordingsForeignKeys = new HashSet<>(0);
                HashSet<d.t.s.c_2.d_2> voiceRecordingsIndices = new HashSet<>(0);
                d.t.s.c_2 voiceRecordingsInfo = new d.t.s.c_2("tbl_voice_recordings", voiceRecordingsColumns, voiceRecordingsForeignKeys, voiceRecordingsIndices);
                d.t.s.c_2 voiceRecordingsExisting = d.t.s.c_2.a(db, "tbl_voice_recordings");
                if (!voiceRecordingsInfo.equals(voiceRecordingsExisting)) {
                    return new l.b(false, "tbl_voice_recordings(com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.Model.ModelVoiceRecordings_dice).\n Expected:\n" + voiceRecordingsInfo + "\n Found:\n" + voiceRecordingsExisting);
                }
                HashMap<String, d.t.s.c_2.a> customListColumns = new HashMap<>(5);
                customListColumns.put("id", new d.t.s.c_2.a("id", "TEXT", true, 1, null, 1));
                customListColumns.put("Name", new d.t.s.c_2.a("Name", "TEXT", true, 0, null, 1));
                customListColumns.put("Number", new d.t.s.c_2.a("Number", "TEXT", true, 0, null, 1));
                customListColumns.put("isSelected", new d.t.s.c_2.a("isSelected", "INTEGER", true, 0, null, 1));
                customListColumns.put("isEnabled", new d.t.s.c_2.a("isEnabled", "INTEGER", true, 0, null, 1));
                HashSet<d.t.s.c_2.b> customListForeignKeys = new HashSet<>(0);
                HashSet<d.t.s.c_2.d_2> customListIndices = new HashSet<>(1);
                customListIndices.add(new d.t.s.c_2.d_2("index_tbl_customlistNumber_Number", true, Arrays.asList("Number")));
                d.t.s.c_2 customListInfo = new d.t.s.c_2("tbl_customlistNumber", customListColumns, customListForeignKeys, customListIndices);
                d.t.s.c_2 customListExisting = d.t.s.c_2.a(db, "tbl_customlistNumber");
                if (!customListInfo.equals(customListExisting)) {
                    return new l.b(false, "tbl_customlistNumber(com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.Model.ModelCustomList_dice).\n Expected:\n" + customListInfo + "\n Found:\n" + customListExisting);
                }
                // Reached only when all four tables match.
                return new l.b(true, null);
            }
        }, "321720849f1a6c133793c6c500944bda", "a631c5d69b2d2dcf9d64c00078f63092");
        Context context = configuration.b;
        String name = configuration.c;
        // Fails early with a clear message rather than passing a null context to the helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory is expected to be the framework helper factory.
        FrameworkSQLiteOpenHelperFactory factory = (FrameworkSQLiteOpenHelperFactory) configuration.a;
        return new FrameworkSQLiteOpenHelper(context, name, openHelper, false);
    }

    @Override
    public RecordDao getDao() {
        RecordDao recordDao;
        // Reading the volatile field first skips the lock once the DAO exists.
        if (this.dao != null) {
            return this.dao;
        }
        // The second check under the lock ensures only one RecordDao2 is ever created per
        // database instance.
        synchronized (this) {
            if (this.dao == null) {
                this.dao = new RecordDao2(this);
            }
            recordDao = this.dao;
        }
        return recordDao;
    }
}
