package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

/**
 * Moves a two-page pager forward each time it runs.
 */
public class FaqsLockedAppsAutoAdvanceRunnable implements Runnable {
    public final int[] pageIndexHolder;
    public final ViewPager pager;

    public FaqsLockedAppsAutoAdvanceRunnable(ActivityFaqs_dice faqsActivity, int[] pageIndexHolder, int m, ViewPager mPager) {
        this.pageIndexHolder = pageIndexHolder;
        this.pager = mPager;
    }

    @Override
    public void run() {
        // The holder is incremented, then used. At 2 it resets, so pages cycle 1, 0, 1.
        if (++pageIndexHolder[0] == 2) // wrap around to the first page
            pageIndexHolder[0] = 0;
        pager.setCurrentItem(pageIndexHolder[0], true);
    }
}
