/*
 * Ties a two-step accessibility guide's texts, layouts and enable button to ViewPager callbacks.
 * The labels follow the scroll position reported while swiping, and the selected page is stored in
 * a one-element array shared by reference.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityAccessibilityService_dice;

/** OnPageChangeListener for ActivityAccessibilityService: updates step labels */
public class AccessibilityPageSetupListener implements ViewPager.OnPageChangeListener {
    public final LinearLayout primaryLayout;
    public final LinearLayout secondaryLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button enableButton;
    /**
     * Holding the selected index in a one-element array lets other holders of the same array read
     * and change the page this listener records.
     */
    public final int[] pageIndex;

    public AccessibilityPageSetupListener(ActivityAccessibilityService_dice activity,
                                           LinearLayout primaryLayout, LinearLayout secondaryLayout,
                                           TextView titleView, TextView descriptionView,
                                           Button enableButton, int[] pageIndex) {
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.enableButton = enableButton;
        this.pageIndex = pageIndex;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        // During a swipe, position is the left page. Going from 0 to 1, position stays 0 until
        // page 1 is fully in view, so the step 2 texts show only at the end. Going back from 1 to
        // 0, position drops to 0 at once. Any position above 1 leaves the views untouched.
        int step = position + 1;
        if (step == 1) {
            primaryLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.VISIBLE);
            titleView.setText("Select Installed Services");
            descriptionView.setText("Select Installed Services from accessibility settings");
        } else if (step == 2) {
            primaryLayout.setVisibility(View.GONE);
            secondaryLayout.setVisibility(View.VISIBLE);
            titleView.setText("Enable Call Recording App");
            descriptionView.setText("Enable call recording app for accessibility service.");
            // Nothing in the step 1 branch resets this button, so once shown it stays visible.
            enableButton.setVisibility(View.VISIBLE);
            primaryLayout.setVisibility(View.VISIBLE);
            secondaryLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) { }

    @Override
    public void onPageSelected(int i) {
        pageIndex[0] = i;
    }
}
