/*
 * Keeps a two-page locked-apps guide in step with a ViewPager. The first page shows the action
 * layout with empty title and subtitle, and the second shows the instruction layout with swipe-up
 * text. The selected index is written to pageState[0] so that stepping code sharing the array
 * starts from the visible page.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class LockedAppsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LinearLayout instructionLayout;
    public final LinearLayout actionLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final int[] pageState;

    public LockedAppsPageChangeListener(MainActivity activity, LinearLayout instructionLayout, LinearLayout actionLayout,
                                        TextView titleView, TextView subtitleView, int[] pageState) {
        this.instructionLayout = instructionLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pageState = pageState;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position is the leftmost visible page, so a swipe from page 0 toward page 1 keeps
        // the first branch active until page 1 fully occupies the left edge. Indexes above 1
        // change nothing.
        if (position + 1 == 1) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            // Blanking both texts on the first page clears whatever the second page left behind
            // when the user swipes back.
            titleView.setText("");
            subtitleView.setText("");
        } else if (position + 1 == 2) {
            instructionLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            titleView.setText("Swipe Up");
            subtitleView.setText("Swipe up your app icon to add it to locked apps.");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Updated on selection, including swipes, so a later forward step counts from here.
        pageState[0] = position;
    }
}
