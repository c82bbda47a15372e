// Stand-in for androidx.lifecycle.LiveData (served only as an AAR): holds the latest value and hands
// it, on the main thread, to each observer whose owner is at least STARTED; an observer is dropped
// when its owner is destroyed, and a new observer gets the latest value.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * There is no getValue, observeForever, hasObservers or onInactive here, unlike the real LiveData,
 * so observers can only be added through observe with an owner.
 */
public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Object dataLock = new Object();
    private final Map<Observer<? super T>, LifecycleBoundObserver> observers = new LinkedHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Object data = NOT_SET;
    private Object pendingData = NOT_SET;
    private int version = -1;
    private int activeCount;
    private boolean dispatching;
    private boolean dispatchInvalidated;

    private final Runnable postValueRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            Object newValue;
            synchronized (dataLock) {
                newValue = pendingData;
                pendingData = NOT_SET;
            }
            setValue((T) newValue);
        }
    };

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        LifecycleBoundObserver existing = observers.get(observer);
        if (existing != null) {
            if (existing.owner != owner) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    /**
     * This is private here, so callers cannot remove an observer, whereas the real removeObserver
     * is public and sits beside removeObservers(owner).
     */
    private void removeObserver(Observer<? super T> observer) {
        LifecycleBoundObserver removed = observers.remove(observer);
        if (removed == null) {
            return;
        }
        removed.owner.getLifecycle().removeObserver(removed);
        removed.activeStateChanged(false);
    }

    /** Sets the value from any thread; the main thread delivers only the latest of quick posts. */
    protected void postValue(T value) {
        boolean postTask;
        synchronized (dataLock) {
            postTask = pendingData == NOT_SET;
            pendingData = value;
        }
        if (postTask) {
            mainHandler.post(postValueRunnable);
        }
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        dispatchingValue(null);
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    /** Called when the number of active observers goes from 0 to 1. */
    protected void onActive() {
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(LifecycleBoundObserver observer) {
        if (!observer.active) {
            return;
        }
        if (!observer.shouldBeActive()) {
            observer.activeStateChanged(false);
            return;
        }
        if (observer.lastVersion >= version) {
            return;
        }
        observer.lastVersion = version;
        ((Observer<Object>) observer.observer).onChanged(data);
    }

    private void dispatchingValue(LifecycleBoundObserver initiator) {
        if (dispatching) {
            dispatchInvalidated = true;
            return;
        }
        dispatching = true;
        do {
            dispatchInvalidated = false;
            if (initiator != null) {
                considerNotify(initiator);
                initiator = null;
            } else {
                for (LifecycleBoundObserver wrapper : new ArrayList<>(observers.values())) {
                    considerNotify(wrapper);
                    if (dispatchInvalidated) {
                        break;
                    }
                }
            }
        } while (dispatchInvalidated);
        dispatching = false;
    }

    private static void assertMainThread(String methodName) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + methodName + " on a background thread");
        }
    }

    private class LifecycleBoundObserver implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) {
                return;
            }
            active = newActive;
            int previous = activeCount;
            activeCount += active ? 1 : -1;
            // Only the rise from zero to one active observer is reported; the real LiveData also
            // calls onInactive when the count falls back to zero.
            if (previous == 0 && activeCount > 0) {
                onActive();
            }
            if (active) {
                dispatchingValue(this);
            }
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }
    }
}
