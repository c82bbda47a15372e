package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

// Auto-scroller for the ViewPager of ActivityAccessibilityService
public class AccessibilityPagerAutoScroller implements Runnable {
    public final int[] pageIndex;
    public final ViewPager pager;

    public AccessibilityPagerAutoScroller(ActivityAccessibilityService_dice activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * The index advances and at 2 wraps before it is passed, so starting from 0 the passed values
     * cycle 1, 0, 1, 0.
     */
    @Override
    public void run() {
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
