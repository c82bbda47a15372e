// Stand-in for the short-named view-model helpers (served only as an AAR): D(fragment) and
// E(activity) give the owner's ViewModelProvider, whose a(Class) is get(Class).
package d.i.b;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

public final class f_2 {

    private f_2() {
    }

    public static ViewModelProvider D(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner);
    }

    public static ViewModelProvider E(ViewModelStoreOwner owner) {
        return new ViewModelProvider(owner);
    }
}
