// Stand-in for d.n.b.g0, the short name the code uses for androidx.fragment.app.FragmentPagerAdapter:
// a ViewPager adapter whose pages are fragments, shown through the fragment manager. c() is the page
// count and d(int) the page title, as the code names them.
package d.n.b;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

public abstract class g0 extends PagerAdapter {
    private final b0 fragmentManager;

    public g0(b0 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /** The fragment shown on page position. */
    public abstract Fragment getItem(int position);

    /** The number of pages. */
    public abstract int c();

    /** The title of page position. */
    public CharSequence d(int position) {
        return null;
    }

    @Override
    public final int getCount() {
        return c();
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return d(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            fragment = getItem(position);
        }
        fragmentManager.attachFragment(fragment, container, tag);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentManager.detachFragment((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
