// Stand-in for androidx.room.DatabaseConfiguration (served only as an AAR): the open-helper factory,
// context, file name and the migrations.
package androidx.room;

import android.content.Context;

import androidx.room.migration.Migration;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.List;

public class DatabaseConfiguration {
    public final FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory;
    public final Context context;
    public final String name;
    public final List<Migration> migrations;

    public DatabaseConfiguration(Context context, String name, FrameworkSQLiteOpenHelperFactory sqliteOpenHelperFactory, List<Migration> migrations) {
        this.sqliteOpenHelperFactory = sqliteOpenHelperFactory;
        this.context = context;
        this.name = name;
        this.migrations = migrations;
    }
}
