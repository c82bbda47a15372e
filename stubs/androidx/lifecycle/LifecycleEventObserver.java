// Stand-in for androidx.lifecycle.LifecycleEventObserver (served only as an AAR).
package androidx.lifecycle;

public interface LifecycleEventObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
