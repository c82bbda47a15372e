package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** View.OnClickListener: advances the ViewPager (wraps to 0 after page 2) */
public class MainPagerSkipListener implements View.OnClickListener {
    public final int[] pageIndex;
    public final ViewPager pager;

    public MainPagerSkipListener(MainActivity activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * Passes the current index, then stores index+1. At 2 it resets first, so from 0 the values
     * cycle 0, 1, 0, 1.
     */
    @Override
    public void onClick(View v) {
        if (pageIndex[0] == 2) pageIndex[0] = 0;
        pager.w(pageIndex[0]++, true);
    }
}
