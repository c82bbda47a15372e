/*
 * Shows whether the app's accessibility service is on and guides the user to turning it on.
 * onCreate wires the enable button and the guide button, choosing one of two listener sets by
 * maker. onResume refreshes the status line each time the screen comes into view.
 * showAccessibilityGuide builds a two-page pager dialog whose page listener, delayed runnable and
 * next-page click all share one position array. The guide dialog is kept in a field so onDestroy
 * can dismiss it.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.callrecorder.ui.AccessibilityDialogDismissListener;
import app.callrecorder.ui.AccessibilityDismissDialogClickListener;
import app.callrecorder.ui.AccessibilityEnableClickListener;
import app.callrecorder.ui.AccessibilityEnableListener;
import app.callrecorder.ui.AccessibilityNextPageClickListener;
import app.callrecorder.ui.AccessibilityPageChangeListener;
import app.callrecorder.ui.AccessibilityPageSetupListener;
import app.callrecorder.ui.AccessibilityPagerAutoScroller;
import app.callrecorder.ui.AccessibilityPagerNextListener;
import app.callrecorder.ui.AccessibilityPagerScroller;
import app.callrecorder.util.SettingsDialogs;
import app.callrecorder.util.SystemSettingsUtils;

/**
 * Guide to turning on the app's accessibility service, which records the calls: a two-page guide
 * and a button to the system's accessibility settings. Samsung lists the service under "Installed
 * services", other phones under "Downloaded services".
 */
@SuppressWarnings("ALL")
public class ActivityAccessibilityService_dice extends AppCompatActivity {

    /**
     * Null until the guide is first opened; each later opening replaces the reference.
     */
    public AlertDialog dialog;
    public TextView statusText;
    public Button guideButton, enableButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accessibility_service_dice);

        statusText = findViewById(R.id.txtAccessibilityStatus);
        guideButton = findViewById(R.id.btnAccessibilityGuide);
        enableButton = findViewById(R.id.btnEnableAccessibility);

        // Build.MANUFACTURER is compared ignoring case, so "Samsung" and "SAMSUNG" both take the
        // first branch; every other maker, including an empty value, takes the second.
        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            enableButton.setOnClickListener(new AccessibilityEnableClickListener(this));
        } else {
            enableButton.setOnClickListener(new AccessibilityEnableListener(this));
        }
        guideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAccessibilityGuide();
            }
        });
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the status line is filled on first display
        // and not only on return.
        super.onResume();
        // Read again on return from the settings
        if (SystemSettingsUtils.isAccessibilityServiceEnabled(this)) {
            statusText.setText("Accessibility Service is on");
        } else {
            statusText.setText("Accessibility Service is off");
        }
    }

    // Two-page guide: select the service, then enable it
    public final void showAccessibilityGuide() {
        View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);

        LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
        LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
        Button gotItButton = layout.findViewById(R.id.btnGotit);
        Button enableSettingButton = layout.findViewById(R.id.btnOpenSettings);
        // The text is set in code, so the layout's own label for this shared button is not shown
        // on this screen.
        enableSettingButton.setText("Enable");

        // Shown before the pager is set up, so the dialog is already on screen when the 3000 ms
        // timer starts.
        dialog = SettingsDialogs.createGuide(this, layout);
        dialog.show();

        ViewPager viewPager = SettingsDialogs.guidePager(this, layout, R.drawable.accessibility_guide1,
                R.drawable.accessibility_guide2);
        TextView title = layout.findViewById(R.id.txtSubTitle);
        TextView description = layout.findViewById(R.id.txtDescription);

        // The same one-element array goes to the page-change listener, the delayed runnable and
        // the next-page click, so all three see one index. A plain int local could not be changed
        // from inside them.
        final int[] pagerPosition = {0}; // Use an array to hold the current index
        final int pageCount = 2; // Total number of pages
        final long displayDuration = 3000; // Duration to display each page (in milliseconds)

        if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
            viewPager.addOnPageChangeListener(new AccessibilityPageSetupListener(this, buttonLayout, nextLayout, title, description, enableSettingButton, pagerPosition));
            // The no-argument Handler binds to the current thread's looper, here the UI thread. It
            // is posted once and fires 3000 ms after the guide opens.
            new Handler().postDelayed(new AccessibilityPagerAutoScroller(this, pagerPosition, pageCount, viewPager), displayDuration);
            nextLayout.setOnClickListener(new AccessibilityNextPageClickListener(this, pagerPosition, pageCount, viewPager));
            enableSettingButton.setOnClickListener(new AccessibilityEnableClickListener(this));
            gotItButton.setOnClickListener(new AccessibilityDialogDismissListener(this));
        } else {
            viewPager.addOnPageChangeListener(new AccessibilityPageChangeListener(this, buttonLayout, nextLayout, title, description, enableSettingButton, pagerPosition));
            new Handler().postDelayed(new AccessibilityPagerScroller(this, pagerPosition, pageCount, viewPager), displayDuration);
            nextLayout.setOnClickListener(new AccessibilityPagerNextListener(this, pagerPosition, pageCount, viewPager));
            enableSettingButton.setOnClickListener(new AccessibilityEnableListener(this));
            gotItButton.setOnClickListener(new AccessibilityDismissDialogClickListener(this));
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so a guide still on screen does not outlive the
        // activity's window; dialog is still null if the guide was never opened.
        SettingsDialogs.dismissShowing(dialog);
        super.onDestroy();
    }
}
