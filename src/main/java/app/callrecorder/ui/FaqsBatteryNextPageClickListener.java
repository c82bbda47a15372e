package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsBatteryNextPageClickListener implements View.OnClickListener {
    public final int[] pageState;
    public final ViewPager pager;

    public FaqsBatteryNextPageClickListener(ActivityFaqs_dice activity, int[] pageState, int drawableResId, ViewPager pager) {
        this.pageState = pageState;
        this.pager = pager;
    }

    /**
     * Same stepping as the auto-slide task: the stored index is incremented by one, 2 wraps to 0,
     * and that page is shown.
     */
    @Override
    public void onClick(View v) {
        if (++pageState[0] == 2) {
            pageState[0] = 0;
        }
        pager.setCurrentItem(pageState[0], true);
    }
}
