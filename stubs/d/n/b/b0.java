// Stand-in for d.n.b.b0, the short name the code uses for androidx.fragment.app.FragmentManager.
package d.n.b;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class b0 extends FragmentManager {
    public b0(FragmentActivity host) {
        super(host);
    }
}
