/*
 * Keeps the text and layouts of a two-page battery guide in step with a ViewPager. While a page
 * scrolls, the first page shows the action layout with settings text, and the second shows the
 * instruction layout with disable text. When a page is selected, its index is stored in
 * pageState[0], so stepping code that holds the same array continues from the page on screen.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsBatteryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LinearLayout instructionLayout;
    public final LinearLayout actionLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final int[] pageState;

    public FaqsBatteryPageChangeListener(ActivityFaqs_dice activity, LinearLayout instructionLayout, LinearLayout actionLayout,
                                         TextView titleView, TextView subtitleView, int[] pageState) {
        this.instructionLayout = instructionLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.pageState = pageState;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position passed here is the leftmost page visible, so during a swipe between pages 0
        // and 1 the first branch runs. Positions above 1 match neither branch and leave the views
        // unchanged.
        if (position + 1 == 1) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Open Settings of your Smartphone");
            subtitleView.setText("Open Battery Usage section from your settings.");
        } else if (position + 1 == 2) {
            instructionLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            titleView.setText("Disable Call Recording App");
            subtitleView.setText("Disable Call Recording App and make sure to enable auto,secondary and backgound options enable.");
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Storing the index after a swipe means the next button or auto-slide step moves on from
        // the page actually shown, not from a stale index.
        pageState[0] = position;
    }
}
