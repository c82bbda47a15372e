/*
 * Drives the main screen's two-step battery guide from ViewPager callbacks: the labels and which
 * of two layouts shows follow the scroll position, and the selected page index is written into a
 * shared one-element array.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** OnPageChangeListener for MainActivity: updates step labels on swipe */
public class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    public final LinearLayout primaryLayout;
    public final LinearLayout secondaryLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    /**
     * Keeping the index in a one-element array lets other holders of the same array see and change
     * the page this listener records.
     */
    public final int[] pageIndex;

    public MainPageChangeListener(MainActivity activity, LinearLayout primaryLayout,
                                  LinearLayout secondaryLayout, TextView titleView,
                                  TextView descriptionView, int[] pageIndex) {
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // position is the left page during a swipe, so going from page 0 to page 1 shows the step
        // 2 text only once page 1 settles. Positions above 1 leave the views as they were.
        int step = position + 1;
        if (step == 1) {
            primaryLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.VISIBLE);
            titleView.setText("Open Settings of your Smartphone");
            descriptionView.setText("Open Battery Usage section from your settings.");
        } else if (step == 2) {
            primaryLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
            titleView.setText("Disable Call Recording App");
            descriptionView.setText("Disable Call Recording App and make sure to enable auto,secondary and backgound options enable.");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void onPageSelected(int i) {
        pageIndex[0] = i;
    }
}
