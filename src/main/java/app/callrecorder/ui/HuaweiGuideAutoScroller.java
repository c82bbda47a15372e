/*
 * Moves a two-page guide pager one page forward each time it runs. The page counter array is
 * shared with the other code that holds it.
 */
package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

// Auto-scroller for MainActivity (auto-advance swipe)
public class HuaweiGuideAutoScroller implements Runnable {
    public final int[] pageIndex;
    public final ViewPager pager;

    /**
     * The activity and postDelay are not kept.
     */
    public HuaweiGuideAutoScroller(MainActivity activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    @Override
    public void run() {
        // From 0 the counter reads 1, then 0, then 1, and 2 is never passed on.
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
