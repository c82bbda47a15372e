package app.callrecorder.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class SecurityNextPageClickListener implements View.OnClickListener {
    public final int[] pageState;
    public final ViewPager pager;

    public SecurityNextPageClickListener(MainActivity activity, int[] pageState, int drawableResId, ViewPager pager) {
        this.pageState = pageState;
        this.pager = pager;
    }

    /**
     * Same stepping as the auto-slide task: 6 wraps to 0, then the stored index is shown and
     * incremented by one.
     */
    @Override
    public void onClick(View v) {
        if (pageState[0] == 6) {
            pageState[0] = 0;
        }
        pager.setCurrentItem(pageState[0]++, true);
    }
}
