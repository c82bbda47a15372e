// Stand-in for Room's RoomDatabase (served only as an AAR): opens the database through the open
// helper the subclass makes (d), keeps writes off the main thread (a), runs transactions (g, l, h)
// and, when the outermost transaction ends, tells the invalidation tracker (e_3) that tables changed.
package d.t;

import android.content.Context;
import android.database.Cursor;
import android.os.CancellationSignal;
import android.os.Looper;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class k {
    /** The callbacks told when the database opens; none are registered by this app. */
    public List<b> h;
    /** The open database, set when it opens. */
    public volatile SupportSQLiteDatabase a_4;
    public final j e_3;
    private SupportSQLiteOpenHelper openHelper;

    public k() {
        e_3 = c();
    }

    public abstract j c();

    public abstract SupportSQLiteOpenHelper d(c_2 configuration);

    /** The type converters each DAO needs; none here. */
    public Map<Class<?>, List<Class<?>>> e() {
        return new HashMap<>();
    }

    public void init(c_2 configuration) {
        openHelper = d(configuration);
    }

    /** Throws on the main thread: database work there may hold up the screen. */
    public void a() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            throw new IllegalStateException("Cannot access database on the main thread since it may potentially lock the UI for a long period of time.");
        }
    }

    /** No suspending transactions exist here, so there is nothing to check. */
    public void b() {
    }

    public void g() {
        a();
        openHelper.getWritableDatabase().beginTransaction();
    }

    public void l() {
        openHelper.getWritableDatabase().setTransactionSuccessful();
    }

    public void h() {
        SupportSQLiteDatabase db = openHelper.getWritableDatabase();
        db.endTransaction();
        if (!db.inTransaction()) {
            e_3.tablesChanged();
        }
    }

    /** Keeps the opened database for the tracker; changes are reported from h(). */
    public void i(SupportSQLiteDatabase db) {
    }

    public Cursor query(m query, CancellationSignal signal) {
        a();
        return openHelper.getWritableDatabase().query(query.sql, query.args());
    }

    public SupportSQLiteStatement compileStatement(String sql) {
        a();
        return openHelper.getWritableDatabase().compileStatement(sql);
    }

    /** Room.databaseBuilder: collects the migrations and builds the generated _Impl class. */
    public static class a<T extends k> {
        private final Context context;
        private final Class<T> klass;
        private final String name;
        private final List<d.t.r.a> migrations = new ArrayList<>();

        public a(Context context, Class<T> klass, String name) {
            this.context = context;
            this.klass = klass;
            this.name = name;
        }

        public a<T> a(d.t.r.a... migrations) {
            this.migrations.addAll(Arrays.asList(migrations));
            return this;
        }

        public T b() {
            if (context == null) {
                throw new IllegalArgumentException("Cannot provide null context for the database.");
            }
            T database;
            String implName = klass.getName() + "_Impl";
            try {
                database = klass.cast(Class.forName(implName, true, klass.getClassLoader()).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Cannot find implementation for " + klass.getCanonicalName() + ". " + implName + " does not exist", e);
            }
            database.init(new c_2(context, name, new FrameworkSQLiteOpenHelperFactory(), migrations));
            return database;
        }
    }

    /** RoomDatabase.Callback: a(db) runs when the database opens. */
    public abstract static class b {
        public void a(SupportSQLiteDatabase db) {
        }
    }
}
