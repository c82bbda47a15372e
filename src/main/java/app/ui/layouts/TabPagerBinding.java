/*
 * Groups a RelativeLayout root, a FrameLayout, an image, a TabLayout and a ViewPager as public
 * final fields set once by the constructor. The holder does not connect the tabs to the pager; any
 * such wiring is up to the code that uses these fields.
 */
package app.ui.layouts;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Holds references to the views of one inflated layout.
 */
public final class TabPagerBinding
{
    public final RelativeLayout root;
    public final FrameLayout frameLayout;
    public final ImageView imageView;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    public TabPagerBinding(RelativeLayout root, FrameLayout frameLayout, ImageView imageView,
            LinearLayout headerLayout, TabLayout tabLayout, ViewPager viewPager)
    {
        this.root = root;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
