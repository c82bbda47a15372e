// Stand-in for androidx.room.RoomDatabase (served only as an AAR): opens the database through the
// open helper the subclass makes (createOpenHelper), keeps database work off the main thread
// (assertNotMainThread), runs transactions and, when the outermost transaction ends, tells the
// invalidation tracker that tables changed.
package androidx.room;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class RoomDatabase {
    /** The callbacks told when the database opens; none are registered by this app. */
    protected List<Callback> mCallbacks;
    /** The open database, set when it opens. */
    protected volatile SupportSQLiteDatabase mDatabase;
    private final InvalidationTracker mInvalidationTracker;
    private SupportSQLiteOpenHelper mOpenHelper;

    public RoomDatabase() {
        mInvalidationTracker = createInvalidationTracker();
    }

    protected abstract InvalidationTracker createInvalidationTracker();

    protected abstract SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config);

    /** The type converters each DAO needs; none here. */
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return new HashMap<>();
    }

    public void init(DatabaseConfiguration configuration) {
        mOpenHelper = createOpenHelper(configuration);
    }

    public InvalidationTracker getInvalidationTracker() {
        return mInvalidationTracker;
    }

    /** Throws on the main thread: database work there may hold up the screen. */
    public void assertNotMainThread() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** No suspending transactions exist here, so there is nothing to check. */
    public void assertNotSuspendingTransaction() {
    }

    public void beginTransaction() {
        assertNotMainThread();
        mOpenHelper.getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        mOpenHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        SupportSQLiteDatabase db = mOpenHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            mInvalidationTracker.refreshVersionsAsync();
        }
    }

    /** Keeps the opened database for the tracker; changes are reported from endTransaction(). */
    protected void internalInitInvalidationTracker(SupportSQLiteDatabase db) {
    }

    /** Runs the query with its bound arguments; no caller passes a cancellation signal. */
    public Cursor query(RoomSQLiteQuery query, CancellationSignal signal) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().query(query.sql, query.args());
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        assertNotMainThread();
        return mOpenHelper.getWritableDatabase().compileStatement(sql);
    }

    /** Room.databaseBuilder's builder: collects the migrations and builds the generated _Impl class. */
    public static class Builder<T extends RoomDatabase> {
        private final Context mContext;
        private final Class<T> mDatabaseClass;
        private final String mName;
        private final List<Migration> mMigrations = new ArrayList<>();

        Builder(Context context, Class<T> klass, String name) {
            mContext = context;
            mDatabaseClass = klass;
            mName = name;
        }

        public Builder<T> addMigrations(Migration... migrations) {
            mMigrations.addAll(Arrays.asList(migrations));
            return this;
        }

        public T build() {
            if (mContext == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            T database;
            String implName = mDatabaseClass.getName() + "_Impl";
            try {
                database = mDatabaseClass.cast(Class.forName(implName, true, mDatabaseClass.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + mDatabaseClass.getCanonicalName() + ". " + implName + " does not exist", e);
            }
            database.init(new DatabaseConfiguration(mContext, mName, new FrameworkSQLiteOpenHelperFactory(), mMigrations));
            return database;
        }
    }

    /** A callback told of database events: onOpen(db) runs when the database opens. */
    public abstract static class Callback {
        public void onOpen(SupportSQLiteDatabase db) {
        }
    }
}
