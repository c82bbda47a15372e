/*
 * Builds one shared Room database named roomDB_callrecorder and upgrades schema version 1 files to
 * version 2 by adding a newTime column to both recording tables. getInstance uses double-checked
 * locking on the class together with the volatile instance field. Concurrent first callers
 * therefore build the database once, and later calls skip the lock.
 */
package com.valsalin.voicerecorder.callrecorder.free.Database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.recorder.data.RecordDao;

public abstract class RoomDBDatabase_dice extends RoomDatabase {

    public abstract RecordDao getDao();

    public static volatile RoomDBDatabase_dice instance;

    /**
     * Room runs this when an existing file is at version 1 and the database opens at version 2.
     */
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite only allows adding a NOT NULL column when it has a non-null default, so
            // existing rows receive an empty string for newTime.
            database.execSQL("ALTER TABLE `tbl_recordings` ADD COLUMN `newTime` TEXT DEFAULT '' NOT NULL");
            database.execSQL("ALTER TABLE `tbl_voice_recordings` ADD COLUMN `newTime` TEXT DEFAULT '' NOT NULL");
        }

    };

    //Multithreading
    public static RoomDBDatabase_dice getInstance(final Context context) {
        if (instance == null) {
            synchronized (RoomDBDatabase_dice.class) {
                if (instance == null) {
                    // The application context is passed so the database does not hold on to a
                    // shorter-lived context such as an Activity.
                    RoomDatabase.Builder builder = Room.databaseBuilder(
                            context.getApplicationContext(), RoomDBDatabase_dice.class, "roomDB_callrecorder");
                    builder.addMigrations(MIGRATION_1_2);


                    instance = (RoomDBDatabase_dice) builder.build();
                }
            }
        }
        return instance;
    }

}
