/*
 * Keeps the caption area of a six-page guide in step with its pager. On each scroll callback the
 * leftmost page index picks a title and chooses between two layouts. Pages 0 to 4 show the action
 * layout with a step title and an empty description. Page 5 shows the hint layout, and shows the
 * enable button only when a given package is installed. Selecting a page stores its index in a
 * shared one-element array.
 */
package app.callrecorder.ui;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.ActivityFaqs_dice;

public class FaqsPageChangeListener implements ViewPager.OnPageChangeListener {
    public final ActivityFaqs_dice faqsActivity;
    public final LinearLayout hintLayout;
    public final LinearLayout actionLayout;
    public final TextView titleView;
    public final TextView descriptionView;
    public final Button enableButton;
    public final int[] pageIndexHolder;

    public FaqsPageChangeListener(ActivityFaqs_dice faqsActivity, LinearLayout hintLayout, LinearLayout actionLayout,
                                  TextView titleView, TextView descriptionView, Button enableButton,
                                  int[] pageIndexHolder) {
        this.faqsActivity = faqsActivity;
        this.hintLayout = hintLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
        this.enableButton = enableButton;
        this.pageIndexHolder = pageIndexHolder;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        // ViewPager reports the leftmost visible page, and adding 1 gives a 1-based case. For
        // example, while dragging from page 2 toward page 3, position stays 2 (case 3) until page
        // 3 becomes leftmost. Positions above 5 match no case and leave the views unchanged.
        switch (position + 1) {
            case 1:
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("Open Security App in your SmartPhone");
                descriptionView.setText("");
                break;

            case 2:
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("Security App");
                descriptionView.setText("");
                break;

            case 3:
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("Go to Settings on Top");
                descriptionView.setText("");
                break;

            case 4:
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("Go to boost speed section");
                descriptionView.setText("");
                break;
            case 5:
                hintLayout.setVisibility(View.GONE);
                actionLayout.setVisibility(View.VISIBLE);
                titleView.setText("Go to App Lock");
                descriptionView.setText("");
                break;

            // This case runs on every scroll callback while page 5 is leftmost, so the package
            // lookup repeats throughout the drag. The button's visibility follows the current
            // install state.
            case 6:
                PackageManager pm = faqsActivity.getPackageManager();
                boolean isInstalled = ActivityFaqs_dice.isPackageInstalled(faqsActivity, "com.miui.securitycenter", pm);
                if (isInstalled) {
                    enableButton.setVisibility(View.VISIBLE);
                } else {
                    enableButton.setVisibility(View.GONE);
                }

                hintLayout.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.GONE);
                titleView.setText("Enable Call Recording App");
                descriptionView.setText("");
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        // Writing the selected page here lets code that increments the same array start from the
        // page a swipe landed on, not from a stale count.
        pageIndexHolder[0] = position;
    }
}
