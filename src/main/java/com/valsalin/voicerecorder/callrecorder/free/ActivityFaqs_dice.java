/*
 * Lists four help entries, and tapping one opens a dialog. Three of them build a swipeable image
 * guide the same way: inflate a guide layout, show it through SettingsDialogs.createGuide, fill a
 * ViewPager with drawables, then hand one shared one-element position array to a page-change
 * listener, a runnable posted 3000 ms later and a next-page click listener. The fourth entry shows
 * a plain dialog with one button. The dialogs are held in three fields that onDestroy dismisses,
 * and every listener is given the activity itself.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import app.callrecorder.ui.FaqsAutoAdvanceRunnable;
import app.callrecorder.ui.FaqsAutoSlideTask;
import app.callrecorder.ui.FaqsBatteryNextPageClickListener;
import app.callrecorder.ui.FaqsBatteryPageChangeListener;
import app.callrecorder.ui.FaqsDialogCloseClickListener;
import app.callrecorder.ui.FaqsDialogDismissListener;
import app.callrecorder.ui.FaqsLockedAppsAutoAdvanceRunnable;
import app.callrecorder.ui.FaqsLockedAppsNextPageClickListener;
import app.callrecorder.ui.FaqsLockedAppsPageChangeListener;
import app.callrecorder.ui.FaqsNextPageClickListener;
import app.callrecorder.ui.FaqsOpenSecurityAppClickListener;
import app.callrecorder.ui.FaqsOpenSettingsListener;
import app.callrecorder.ui.FaqsPageChangeListener;
import app.callrecorder.ui.FaqsSecondDialogDismissListener;
import app.callrecorder.util.SettingsDialogs;

/**
 * FAQs: each entry opens again one of the device guides of the home screen (Xiaomi security app,
 * battery and app launch, OPPO locked apps), and the last opens the accessibility or maker
 * settings.
 */
@SuppressWarnings("ALL")
public class ActivityFaqs_dice extends AppCompatActivity {

    /**
     * faqsDialog is used by both the security-app guide and the locked-apps guide;
     * secondFaqsDialog belongs to the battery guide, and dialog to the settings entry.
     */
    public AlertDialog faqsDialog, secondFaqsDialog, dialog;
    public LinearLayout xiaomiLayout, batteryLayout, lockedAppsLayout, settingsLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs_dice);

        // All four ids must exist in activity_faqs_dice. A missing one gives null, and the
        // setOnClickListener calls below would then throw.
        xiaomiLayout = findViewById(R.id.layoutFaqXiaomi);
        batteryLayout = findViewById(R.id.layoutFaqHuawei);
        lockedAppsLayout = findViewById(R.id.layoutFaqOppo);
        settingsLayout = findViewById(R.id.layoutFaqSettings);

        // Each tap builds a new dialog, so opening the same entry again after closing it shows a
        // fresh guide starting at page 0.
        xiaomiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSecurityAppGuide();
            }
        });
        batteryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBatteryGuide();
            }
        });
        lockedAppsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLockedAppsGuide();
            }
        });
        settingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSettingsDialog();
            }
        });
    }

    // Six-page Xiaomi guide: Security app -> App lock
    public final void showSecurityAppGuide() {
        View layout = getLayoutInflater().inflate(R.layout.design_redmi_guide, null);
        LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
        LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
        Button gotItButton = layout.findViewById(R.id.btnGotit);
        Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);

        // Shown before the pager is filled, so the dialog is already visible when the 3000 ms
        // timer below starts.
        faqsDialog = SettingsDialogs.createGuide(this, layout);
        faqsDialog.show();

        gotItButton.setOnClickListener(new FaqsDialogCloseClickListener(this));
        openSettingButton.setOnClickListener(new FaqsOpenSecurityAppClickListener(this));

        // Six images in page order. pageCount below is passed separately from these images, so the
        // two must be kept equal when a page is added or removed.
        ViewPager viewPager = SettingsDialogs.guidePager(this, layout, R.drawable.infinix0, R.drawable.redmi1,
                R.drawable.redmi2, R.drawable.redmi3, R.drawable.redmi4, R.drawable.redmi5);
        TextView title = layout.findViewById(R.id.txtSubTitle);
        TextView description = layout.findViewById(R.id.txtDescription);

        // A fresh array per opening, so a guide opened again does not inherit the last guide's
        // page.
        final int[] pagerPosition = {0}; // Use an array to hold the current index
        final int pageCount = 6; // Total number of pages
        final long displayDuration = 3000; // Duration to display each page (in milliseconds)
        // Unlike the two-page guides, this listener is also given openSettingButton, which stays
        // visible in this guide.
        viewPager.addOnPageChangeListener(new FaqsPageChangeListener(this, buttonLayout, nextLayout, title, description, openSettingButton, pagerPosition));

        // Posted once on the Handler of the calling thread, which is the UI thread for a click,
        // and fired 3000 ms after the guide opens.
        new Handler().postDelayed(new FaqsAutoAdvanceRunnable(this, pagerPosition, pageCount, viewPager), displayDuration);
        nextLayout.setOnClickListener(new FaqsNextPageClickListener(this, pagerPosition, pageCount, viewPager));
    }

    // Two-page guide: battery usage -> allow auto, secondary and background launch
    public final void showBatteryGuide() {
        View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);
        LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
        LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
        Button gotItButton = layout.findViewById(R.id.btnGotit);
        Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);
        // The FAQ's last entry opens the settings, so this guide only explains
        openSettingButton.setVisibility(View.GONE);

        // Kept in its own field, so opening this guide does not replace the reference held for the
        // other two guides.
        secondFaqsDialog = SettingsDialogs.createGuide(this, layout);
        secondFaqsDialog.show();

        gotItButton.setOnClickListener(new FaqsSecondDialogDismissListener(this));

        // Two pages, the shared first image and the battery image; pageCount 2 below matches them.
        ViewPager viewPager = SettingsDialogs.guidePager(this, layout, R.drawable.infinix0, R.drawable.huawei_guide);
        TextView title = layout.findViewById(R.id.txtSubTitle);
        TextView description = layout.findViewById(R.id.txtDescription);

        final int[] pagerPosition = {0};
        final int pageCount = 2;
        final long displayDuration = 3000;
        viewPager.addOnPageChangeListener(new FaqsBatteryPageChangeListener(this, buttonLayout, nextLayout, title, description, pagerPosition));

        new Handler().postDelayed(new FaqsAutoSlideTask(this, pagerPosition, pageCount, viewPager), displayDuration);
        nextLayout.setOnClickListener(new FaqsBatteryNextPageClickListener(this, pagerPosition, pageCount, viewPager));
    }

    // Two-page OPPO guide: swipe the app up in recent apps to lock it
    public final void showLockedAppsGuide() {
        View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);
        LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
        LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
        Button gotItButton = layout.findViewById(R.id.btnGotit);
        Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);
        // Hidden for the same reason as in the battery guide, leaving only the dismiss button.
        openSettingButton.setVisibility(View.GONE);

        // Stored in faqsDialog, the same field the security-app guide uses.
        faqsDialog = SettingsDialogs.createGuide(this, layout);
        faqsDialog.show();

        gotItButton.setOnClickListener(new FaqsDialogDismissListener(this));

        // Two pages again, the shared first image and the OPPO image, matching pageCount 2 below.
        ViewPager viewPager = SettingsDialogs.guidePager(this, layout, R.drawable.infinix0, R.drawable.oppo1);
        TextView title = layout.findViewById(R.id.txtSubTitle);
        TextView description = layout.findViewById(R.id.txtDescription);

        final int[] pagerPosition = {0};
        final int pageCount = 2;
        final long displayDuration = 3000;
        viewPager.addOnPageChangeListener(new FaqsLockedAppsPageChangeListener(this, buttonLayout, nextLayout, title, description, pagerPosition));

        new Handler().postDelayed(new FaqsLockedAppsAutoAdvanceRunnable(this, pagerPosition, pageCount, viewPager), displayDuration);
        nextLayout.setOnClickListener(new FaqsLockedAppsNextPageClickListener(this, pagerPosition, pageCount, viewPager));
    }

    // Dialog that opens the accessibility settings (Samsung) or the maker's auto-start settings
    public final void showSettingsDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_faqs_settings, null);
        Button openSettingButton = layout.findViewById(R.id.btnFaqsOpenSettings);
        // The listener is given the activity and not the dialog.
        openSettingButton.setOnClickListener(new FaqsOpenSettingsListener(this));

        // Stored before it is shown, so onDestroy can dismiss it if the screen closes while it is
        // open.
        dialog = SettingsDialogs.create(this, layout);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // Any of the three fields is still null if its entry was never opened. All three are
        // passed in one call before super.onDestroy.
        SettingsDialogs.dismissShowing(faqsDialog, secondFaqsDialog, dialog);
        super.onDestroy();
    }

    // method to check if the app is installed in the device or not: the home screen's check, which
    // does not use the activity
    public static boolean isPackageInstalled(ActivityFaqs_dice activity, String packageName, PackageManager packageManager) {
        // Returns MainActivity's result for the same package name and manager unchanged.
        return MainActivity.isPackageInstalled(null, packageName, packageManager);
    }
}
