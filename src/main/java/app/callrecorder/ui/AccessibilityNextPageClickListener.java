package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

/**
 * Shows the next page of a two-page pager on each click.
 */
public class AccessibilityNextPageClickListener implements View.OnClickListener {
    public final int[] pageIndexHolder;
    public final ViewPager pager;

    public AccessibilityNextPageClickListener(ActivityAccessibilityService_dice service, int[] pageIndexHolder, int m, ViewPager mPager) {
        this.pageIndexHolder = pageIndexHolder;
        this.pager = mPager;
    }

    @Override
    public void onClick(View v) {

        // The shared holder is incremented, then used. From 0, clicks show pages 1, 0, 1, and so
        // on.
        if (++pageIndexHolder[0] == 2) // wrap around to the first page
            pageIndexHolder[0] = 0;
        pager.setCurrentItem(pageIndexHolder[0], true);
    }
}
