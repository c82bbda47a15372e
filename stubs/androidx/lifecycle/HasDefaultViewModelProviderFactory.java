// Stand-in for androidx.lifecycle.HasDefaultViewModelProviderFactory (served only as an AAR): the
// activities and fragments give the factory that builds their view models.
package androidx.lifecycle;

public interface HasDefaultViewModelProviderFactory {
    ViewModelProvider.Factory getDefaultViewModelProviderFactory();
}
