package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

/**
 * Moves the six-page FAQ pager forward one page each time it runs.
 */
public class FaqsAutoAdvanceRunnable implements Runnable {
    public final int[] pageIndexHolder;
    public final ViewPager pager;

    public FaqsAutoAdvanceRunnable(ActivityFaqs_dice faqsActivity, int[] pageIndexHolder, int m, ViewPager mPager) {
        this.pageIndexHolder = pageIndexHolder;
        this.pager = mPager;
    }

    @Override
    public void run() {

        // The holder is incremented, then used. From 5, it resets to 0 and shows page 0.
        if (++pageIndexHolder[0] == 6) // wrap around to the first page
            pageIndexHolder[0] = 0;
        pager.setCurrentItem(pageIndexHolder[0], true);
    }
}
