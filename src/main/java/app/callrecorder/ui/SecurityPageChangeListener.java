/*
 * Drives a six-page security guide in a ViewPager. As pages scroll, it sets a step title and
 * toggles between the action layout and the instruction layout. On selection, it records the new
 * index in pageState[0] for shared stepping code. Pages 0 to 4 show the action layout. The last
 * page shows the instruction layout and reveals the enable button only when the security package
 * is installed.
 */
package app.callrecorder.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;

public class SecurityPageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;
    public final LinearLayout instructionLayout;
    public final LinearLayout actionLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final Button enableButton;
    public final int[] pageState;

    public SecurityPageChangeListener(MainActivity activity, LinearLayout instructionLayout, LinearLayout actionLayout,
                                      TextView titleView, TextView subtitleView, Button enableButton, int[] pageState) {
        this.activity = activity;
        this.instructionLayout = instructionLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.enableButton = enableButton;
        this.pageState = pageState;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the leftmost visible page, so each branch applies from the moment its page
        // reaches the left edge until the next page does. position + 1 maps page index 0 to step
        // 1.
        if (position + 1 == 1) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Open Security App in your SmartPhone");
        } else if (position + 1 == 2) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Security App");
        } else if (position + 1 == 3) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Go to Settings on Top");
        } else if (position + 1 == 4) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Go to boost speed section");
        } else if (position + 1 == 5) {
            instructionLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.VISIBLE);
            titleView.setText("Go to App Lock");
        } else if (position + 1 == 6) {
            // The installed check runs again on every scroll callback for the last page, so the
            // enable button's visibility follows the current install state, not a cached one.
            PackageManager mPackageManager = activity.getPackageManager();
            boolean isInstalled = MainActivity.isPackageInstalled(activity, "com.miui.securitycenter", mPackageManager);
            if (isInstalled) {
                enableButton.setVisibility(View.VISIBLE);
            } else {
                enableButton.setVisibility(View.GONE);
            }
            instructionLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            titleView.setText("Enable Call Recording App");
        } else {
            // Positions outside 0 to 5 return here, so none of the views, including the subtitle,
            // is touched.
            return;
        }
        // Every handled page clears the subtitle, because only the title changes per step in this
        // guide.
        subtitleView.setText("");
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps pageState[0] equal to the visible page, so the next-page click steps from it; for
        // example, from 5 it wraps to 0.
        pageState[0] = position;
    }
}
