// Stand-in for androidx.lifecycle.LifecycleOwner (served only as an AAR).
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
