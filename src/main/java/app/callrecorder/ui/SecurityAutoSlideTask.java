package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class SecurityAutoSlideTask implements Runnable {
    public final int[] pageState;
    public final ViewPager pager;

    public SecurityAutoSlideTask(MainActivity activity, int[] pageState, int drawableResId, ViewPager pager) {
        this.pageState = pageState;
        this.pager = pager;
    }

    /**
     * Shows the page after pageState[0], the page on screen: a stored 5 wraps to 0.
     */
    @Override
    public void run() {
        if (++pageState[0] == 6) {
            pageState[0] = 0;
        }
        pager.setCurrentItem(pageState[0], true);
    }
}
