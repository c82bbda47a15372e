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
     * Same stepping as the auto-slide task: the page after the one shown, wrapping from the last
     * (index 5) to 0.
     */
    @Override
    public void onClick(View v) {
        if (++pageState[0] == 6) {
            pageState[0] = 0;
        }
        pager.setCurrentItem(pageState[0], true);
    }
}
