/*
 * Keeps the caption area of a two-page guide in step with its pager. While the pager scrolls, the
 * leftmost page index decides which of two layouts shows and what the title and description say.
 * Selecting a page writes its index into a one-element array that other code can read. The
 * activity argument is not stored.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsLockedAppsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LinearLayout hintLayout;
    public final LinearLayout actionLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final int[] pageIndexHolder;

    public FaqsLockedAppsPageChangeListener(ActivityFaqs_dice faqsActivity, LinearLayout hintLayout, LinearLayout actionLayout,
                                            TextView titleView, TextView descriptionView,
                                            int[] pageIndexHolder) {

        this.hintLayout = hintLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.pageIndexHolder = pageIndexHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // ViewPager passes the index of the leftmost visible page, and adding 1 gives the case:
        // page 0 is case 1 and page 1 is case 2. Mid-drag from page 0 the position stays 0, so
        // page 0's views hold until page 1 settles.
        switch (position + 1) {
            case 1:
                // The hint and action layouts are always set to opposite visibilities.
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("");
                descriptionView.setText("");
                break;

            case 2:
                hintLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                titleView.setText("Swipe Up");
                descriptionView.setText("Swipe up your app icon to add it to locked apps.");
                break;

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        // The stored index is the page a swipe or setCurrentItem landed on, so any code that
        // increments the same array continues from there.
        pageIndexHolder[0] = position;
    }
}
