package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

/** View.OnClickListener: next-page button for accessibility guide */
public class AccessibilityPagerNextListener implements View.OnClickListener {
    public final int[] pageIndex;
    public final ViewPager pager;

    public AccessibilityPagerNextListener(ActivityAccessibilityService_dice activity, int[] pageIndex, int postDelay, ViewPager pager) {
        this.pageIndex = pageIndex;
        this.pager = pager;
    }

    /**
     * Stores index+1, then passes it. At 2 it wraps to 0, so from 0 the passed values cycle 1, 0,
     * 1, 0.
     */
    @Override
    public void onClick(View v) {
        if (++pageIndex[0] == 2) pageIndex[0] = 0;
        pager.setCurrentItem(pageIndex[0], true);
    }
}
