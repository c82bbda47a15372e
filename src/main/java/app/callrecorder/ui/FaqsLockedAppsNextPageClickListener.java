package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

/**
 * Advances a two-page pager on each click.
 */
public class FaqsLockedAppsNextPageClickListener implements View.OnClickListener {
    public final int[] pageIndexHolder;
    public final ViewPager pager;

    public FaqsLockedAppsNextPageClickListener(ActivityFaqs_dice faqsActivity, int[] pageIndexHolder, int m, ViewPager mPager) {
        this.pageIndexHolder = pageIndexHolder;
        this.pager = mPager;
    }

    @Override
    public void onClick(View v) {
        // The holder value is incremented, then shown. At 2 it wraps, so only pages 0 and 1 are
        // ever requested.
        if (++pageIndexHolder[0] == 2) // wrap around to the first page
            pageIndexHolder[0] = 0;
        pager.setCurrentItem(pageIndexHolder[0], true);
    }
}
