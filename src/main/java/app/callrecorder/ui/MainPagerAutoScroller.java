package app.callrecorder.ui;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

// Auto-scroller Runnable that advances the ViewPager (wraps to 0 after page 2)
public class MainPagerAutoScroller implements Runnable {
    /**
     * Single-element array so the index persists between runs and can be updated by anyone holding
     * the same array.
     */
    public final int[] pageIndex;
    public final ViewPager pager;

    public MainPagerAutoScroller(MainActivity activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * Starting from 0, the passed indices run 1, 0, 1, 0, because 2 wraps to 0 before use.
     */
    @Override
    public void run() {
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
