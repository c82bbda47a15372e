// Stand-in for androidx.room.InvalidationTracker (served only as an AAR): createLiveData(...) makes
// a LiveData that runs its query off the main thread while it is observed and runs it again
// whenever one of its tables changes (the database calls refreshVersionsAsync() when a write
// transaction ends).
package androidx.room;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class InvalidationTracker {
    /** Queries run here, never on AsyncTask's serial executor, so blocking tasks don't wait behind them. */
    private static final ExecutorService QUERY_EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "room-query");
        thread.setDaemon(true);
        return thread;
    });

    private final Set<String> tableNames = new HashSet<>();
    private final Set<TrackingLiveData<?>> liveData = Collections.newSetFromMap(new WeakHashMap<>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public InvalidationTracker(RoomDatabase database, Map<String, String> shadowTables, Map<String, Set<String>> viewTables, String... tableNames) {
        for (String name : tableNames) {
            this.tableNames.add(name.toLowerCase(Locale.US));
        }
    }

    public <T> LiveData<T> createLiveData(String[] tableNames, boolean inTransaction, Callable<T> compute) {
        for (String name : tableNames) {
            if (!this.tableNames.contains(name.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException("There is no table with name " + name);
            }
        }
        TrackingLiveData<T> data = new TrackingLiveData<>(compute);
        synchronized (liveData) {
            liveData.add(data);
        }
        return data;
    }

    /** Marks every LiveData stale; those being observed run their query again. */
    public void refreshVersionsAsync() {
        final Set<TrackingLiveData<?>> targets;
        synchronized (liveData) {
            targets = new HashSet<>(liveData);
        }
        mainHandler.post(() -> {
            for (TrackingLiveData<?> data : targets) {
                data.invalidated();
            }
        });
    }

    private static final class TrackingLiveData<T> extends LiveData<T> {
        private final Callable<T> compute;
        private final AtomicBoolean invalid = new AtomicBoolean(true);
        private final AtomicBoolean computing = new AtomicBoolean(false);

        private final Runnable refresh = new Runnable() {
            @Override
            public void run() {
                boolean computed;
                do {
                    computed = false;
                    if (computing.compareAndSet(false, true)) {
                        try {
                            T value = null;
                            while (invalid.compareAndSet(true, false)) {
                                computed = true;
                                try {
                                    value = compute.call();
                                } catch (Exception e) {
                                    throw new RuntimeException("Exception while computing database live data.", e);
                                }
                            }
                            if (computed) {
                                postValue(value);
                            }
                        } finally {
                            computing.set(false);
                        }
                    }
                } while (computed && invalid.get());
            }
        };

        TrackingLiveData(Callable<T> compute) {
            this.compute = compute;
        }

        @Override
        protected void onActive() {
            QUERY_EXECUTOR.execute(refresh);
        }

        /** On the main thread: run again now if observed, else on the next activation. */
        void invalidated() {
            if (invalid.compareAndSet(false, true) && hasActiveObservers()) {
                QUERY_EXECUTOR.execute(refresh);
            }
        }
    }
}
