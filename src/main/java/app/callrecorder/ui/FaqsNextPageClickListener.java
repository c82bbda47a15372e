package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

/**
 * Advances the six-page FAQ pager on each click.
 */
public class FaqsNextPageClickListener implements View.OnClickListener {
    public final int[] pageIndexHolder;
    public final ViewPager pager;

    public FaqsNextPageClickListener(ActivityFaqs_dice faqsActivity, int[] pageIndexHolder, int m, ViewPager mPager) {
        this.pageIndexHolder = pageIndexHolder;
        this.pager = mPager;
    }

    @Override
    public void onClick(View v) {
        // Same counter as the auto-advance runnable: the page after the one shown. Once the holder
        // reaches 6 it shows page 0, so valid pages stay 0 to 5.
        if (++pageIndexHolder[0] == 6) // wrap around to the first page
            pageIndexHolder[0] = 0;
        pager.setCurrentItem(pageIndexHolder[0], true);
    }
}
