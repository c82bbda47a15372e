package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

/** View.OnClickListener: advances the ViewPager (wraps to 0 after page 2) */
public class HuaweiGuideNextListener implements View.OnClickListener {
    public final int[] pageIndex;
    public final ViewPager pager;

    public HuaweiGuideNextListener(MainActivity activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * Stores index+1 and passes it. At 2 it wraps to 0, so from 0 the values cycle 1, 0, 1, 0.
     */
    @Override
    public void onClick(View v) {
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
