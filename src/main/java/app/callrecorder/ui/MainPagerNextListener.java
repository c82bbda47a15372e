package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** View.OnClickListener: advances the ViewPager (wraps to 0 after page 2) */
public class MainPagerNextListener implements View.OnClickListener {
    public final int[] pageIndex;
    public final ViewPager pager;

    public MainPagerNextListener(MainActivity activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * Passes the page after the one shown: from 0 the passed indices run 1, 0, 1, 0, since 2
     * wraps to 0.
     */
    @Override
    public void onClick(View v) {
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
