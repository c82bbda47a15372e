/*
 * Runnable that moves a two-page ViewPager forward one page with animation, wrapping from the
 * second page back to the first, and keeps the current index in the first slot of an array the
 * caller supplies.
 */
package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsAutoSlideTask implements Runnable {
    public final int[] pageState;
    public final ViewPager pager;

    public FaqsAutoSlideTask(ActivityFaqs_dice activity, int[] pageState, int drawableResId, ViewPager pager) {
        this.pageState = pageState;
        this.pager = pager;
    }

    /**
     * Advances pageState[0] and shows it: a stored 0 shows index 1, a stored 1 wraps to 0.
     */
    @Override
    public void run() {
        if (++pageState[0] == 2) {
            pageState[0] = 0;
        }
        pager.setCurrentItem(pageState[0], true);
    }
}
