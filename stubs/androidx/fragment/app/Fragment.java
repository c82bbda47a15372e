// Stand-in for androidx.fragment.app.Fragment (served only as an AAR): a part of a screen with its
// own view and lifecycle, run by its activity's fragment manager.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

public class Fragment implements ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    private final ViewModelStore viewModelStore = new ViewModelStore();
    private FragmentActivity host;
    private View view;

    public Fragment() {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    public View getView() {
        return view;
    }

    /** The hosting activity, or null while the fragment is not attached. */
    public final FragmentActivity getLifecycleActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return host;
    }

    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication());
    }

    // The steps below are run by the fragment manager only.

    final void performAttach(FragmentActivity activity) {
        host = activity;
    }

    final View performCreateView(ViewGroup container) {
        view = onCreateView(host.getLayoutInflater(), container, null);
        return view;
    }

    final void performViewCreated() {
        if (view != null) {
            onViewCreated(view, null);
        }
    }

    final void performResume() {
        onResume();
    }

    final void performDestroyView() {
        view = null;
    }

    final void performDestroy() {
        onDestroy();
        viewModelStore.clear();
        host = null;
    }
}
