/*
 * Runs the app's home screen. It restores and saves the call-recording on/off switch and the
 * recording mode, and sends taps on five tiles and four drawer items to other screens. It also
 * shows a banner ad and an interstitial ad; once the interstitial has loaded, it is shown in place
 * of opening the call or voice screen directly. On every creation it counts launches for a rating
 * prompt, may start a shake service, and on Q and later shows either a one-time guide chosen by
 * device manufacturer or a common guide that can be turned off. It also starts two delete tasks
 * keyed by today's date. State moves through three SharedPreferences files and through fields that
 * hold the dialogs and ads, so the lifecycle methods can pause, resume, dismiss or destroy them.
 * Each pager guide shares a one-element position array among its page-change listener, its delayed
 * auto-slide task and its next button.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityFavouriteRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityIgnoreList_dice;
import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.CustomList.ActivityCustomList_dice;
import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.kyleduo.switchbutton.SwitchButton;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import app.callrecorder.ui.MainPagerAutoScroller;
import app.callrecorder.ui.MainPagerNextListener;
import app.callrecorder.ui.MainDialogDismissListener;
import app.callrecorder.HuaweiOpenSettingsClickListener;
import app.callrecorder.ui.MainPageChangeListener;
import app.callrecorder.ui.HuaweiGuideAutoScroller;
import app.callrecorder.ui.HuaweiGuideNextListener;
import app.callrecorder.ui.MainDialogCloseListener;
import app.callrecorder.ui.OpenAppSettingsClickListener;
import app.callrecorder.ui.MainInterstitialAdCallback;
import app.callrecorder.ui.MainDialogDismissClickListener;
import app.callrecorder.ui.MainDialogCloseClickListener;
import app.callrecorder.ui.DontShowAgainCheckedListener;
import app.callrecorder.ui.MainSecondaryDialogClickListener;
import app.callrecorder.ui.SecurityCenterClickListener;
import app.callrecorder.ui.SecurityPageChangeListener;
import app.callrecorder.ui.SecurityAutoSlideTask;
import app.callrecorder.ui.SecurityNextPageClickListener;
import app.callrecorder.ui.SecurityDialogDismissListener;
import app.callrecorder.ui.LockedAppsPageChangeListener;
import app.callrecorder.adapters.CallTypeSpinnerAdapter;
import app.callrecorder.adapters.ImagePagerAdapter;
import app.model.IntValue;
import app.model.StringValue;
import app.recorder.data.RecordViewModel;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The activity is its own drawer listener, so setNavigationItemSelectedListener(this) in onCreate
 * sends every drawer tap to onNavigationItemSelected below.
 */
@SuppressWarnings("ALL")
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public DrawerLayout drawerLayout;
    public NavigationView navigationView;
    public ImageView menuImage;
    public SwitchButton recorderSwitch;
    public Spinner recordingSpinner;
    /**
     * Scoped to this activity through ViewModelProvider; onCreate reads its recordDao to build the
     * weak references handed to the two delete tasks.
     */
    public RecordViewModel recordingViewModel;
    public CallTypeSpinnerAdapter spinnerAdapter;
    /**
     * Built in code rather than inflated, then added to adContainer; onPause, onResume and
     * onDestroy forward to it when it is not null.
     */
    public AdView bannerAdView;
    /**
     * Null until the load callback stores a loaded ad, and set back to null when loading fails;
     * the call and voice tile handlers branch on this null check.
     */
    public InterstitialAd interstitialAd;
    public FrameLayout adContainer;
    /**
     * The "rating" file holds firstTimeRateUs, rateUsClicked and sendRecClick; "recorderSettings"
     * holds shakeEnable, RecordingList, the guide flags and the two delete switches;
     * "prefCallRecorder" holds only isEnabled.
     */
    public SharedPreferences callRecorderPrefs, recorderSettings, ratingPrefs;
    /**
     * Uses the framework dialog type, unlike the three guide dialogs below, which use the
     * AppCompat type; all four are kept in fields so onDestroy can dismiss any that are still
     * showing.
     */
    public android.app.AlertDialog ratingDialog;
    public AlertDialog generalGuideDialog, guideDialog, batteryGuideDialog;

    /**
     * Stays false until the spinner's first selection callback, so that first callback does not
     * show a toast or rewrite the saved mode.
     */
    public boolean spinnerInitialized = false;
    public LinearLayout callRecordingsLayout, voiceRecordingsLayout, favouritesLayout, ignoreListLayout, customListLayout;

    /**
     * Only the call tile (1) and voice tile (2) handlers assign it, each just before showing the
     * interstitial ad instead of starting its screen.
     */
    public int pendingAdTarget = 0;
    /**
     * 0 = no target
     * 1 = Call Recorder
     * 2 = Voice Recorder
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which return null until the layout is set.
        setContentView(R.layout.activity_main);

        ratingPrefs = getSharedPreferences("rating", MODE_PRIVATE);
        recorderSettings = getSharedPreferences("recorderSettings", MODE_PRIVATE);
        callRecorderPrefs = getSharedPreferences("prefCallRecorder", MODE_PRIVATE);

        drawerLayout = findViewById(R.id.drawer_layout);
        navigationView = findViewById(R.id.nav_view);
        recorderSwitch = findViewById(R.id.callrecorderSwitch);
        menuImage = findViewById(R.id.img_menu);
        recordingSpinner = findViewById(R.id.spinner);

        callRecordingsLayout = findViewById(R.id.layoutcallrecordings);
        voiceRecordingsLayout = findViewById(R.id.layoutvoicerecordings);
        favouritesLayout = findViewById(R.id.layoutfavourites);
        ignoreListLayout = findViewById(R.id.layoutignoreList);
        customListLayout = findViewById(R.id.layoutcustomList);

        // Counts launches up to 3 and then stops. First launch 0 becomes 1, second 1 becomes 2,
        // third 2 becomes 3, and later launches leave it at 3, so the check below matches only
        // once.
        if (ratingPrefs.getInt("firstTimeRateUs", 0) < 3) {
            int rateClick = ratingPrefs.getInt("firstTimeRateUs", 0);
            rateClick++;
            ratingPrefs.edit().putInt("firstTimeRateUs", rateClick).apply();
        }

        // True only on the second launch, and only while neither rating dialog button has been
        // pressed, since both set rateUsClicked.
        if (ratingPrefs.getInt("firstTimeRateUs", 0) == 2) {
            if (!ratingPrefs.getBoolean("rateUsClicked", false)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRatingDialog();
                }
            }
        }

        // Load the interstitial ad
        loadInterstitialAd();

        // The saved state is applied before the change listener is attached, so this setChecked
        // does not write the same value straight back to the preferences.
        recorderSwitch.setChecked(callRecorderPrefs.getBoolean("isEnabled", false));
        recordingViewModel = new ViewModelProvider(this).get(RecordViewModel.class);

        recorderSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // apply() writes asynchronously; each toggle saves the new state at once, so later
                // reads of isEnabled see it.
                callRecorderPrefs.edit().putBoolean("isEnabled", isChecked).apply();
            }
        });

        // The drawer's menu (a layout attribute in the library, handed over here)
        navigationView.inflateMenu(R.menu.activity_main_drawer);
        // A null tint list makes the drawer draw each menu icon in its own colours instead of one
        // tint colour.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        // Code to load banner ad
        adContainer = findViewById(R.id.adView_container);
        // The unit id comes from a string resource; the size is set below, before loadAd, because
        // the banner needs a size before it can load.
        bannerAdView = new AdView(this);
        bannerAdView.setAdUnitId(getString(R.string.banner_id));
        adContainer.addView(bannerAdView);

        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the screen width from pixels to density-independent units for the adaptive size
        // call. For example, 1080 pixels at density 2.75 gives 392.7, which the int cast truncates
        // to 392.
        int adWidth = (int) (widthPixels / density);

        // Asks the ads SDK for an anchored adaptive banner whose height suits that width in the
        // current orientation.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
        bannerAdView.setAdSize(adSize);
        bannerAdView.loadAd(adRequest);

        // Start the shake service if it is enabled and not already running
        if (recorderSettings.getBoolean("shakeEnable", false)) {
            // The service is started only when the setting is on and this helper call returns
            // false, so a second launch does not start it again.
            if (!d.p.c0.AppUtils.isServiceRunning(ShakeService.class, this)) {
                Intent shakeServiceIntent = new Intent(this, ShakeService.class);
                // From O onward a background start must go through startForegroundService, and the
                // service then has to promote itself to the foreground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(shakeServiceIntent);
                } else {
                    startService(shakeServiceIntent);
                }
            }
        }

        // Click Listeners for menu item and navigation bar
        menuImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the start drawer
                drawerLayout.openDrawer(Gravity.START);
            }
        });
        callRecordingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When an ad is loaded, this tap shows it and records target 1 instead of opening
                // the call recordings screen here; with no ad, the screen opens at once.
                if (interstitialAd != null) {
                    pendingAdTarget = 1;
                    interstitialAd.show(MainActivity.this);
                } else {
                    startActivity(new Intent(MainActivity.this, ActivityCallRecording_dice.class));
                }
            }
        });

        voiceRecordingsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the call tile, recording target 2 for the voice recorder screen.
                if (interstitialAd != null) {
                    pendingAdTarget = 2;
                    interstitialAd.show(MainActivity.this);
                } else {
                    startActivity(new Intent(MainActivity.this, ActivityVoiceRecording.class));
                }
            }
        });

        // This tile and the next two open their screens directly and never go through the
        // interstitial ad.
        favouritesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ActivityFavouriteRecording_dice.class));
            }
        });

        ignoreListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ActivityIgnoreList_dice.class));
            }
        });

        customListLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, ActivityCustomList_dice.class));
            }
        });

        // Set items to Spinner
        ArrayList<StringValue> data = new ArrayList<>();
        // The order matters: list indexes 0, 1 and 2 match the RecordingList values the switch
        // below writes, so setSelection can use the saved value as a position.
        data.add(new StringValue("All Calls Recording"));
        data.add(new StringValue("Custom List Recording"));
        data.add(new StringValue("Unknown Number Recording"));
        if (data.size() > 0) {
            spinnerAdapter = new CallTypeSpinnerAdapter(MainActivity.this, R.layout.item_spinner, data, getResources());
            recordingSpinner.setAdapter(spinnerAdapter);
        }

        // Set the previously selected call recording type
        int selectedPosition = recorderSettings.getInt("RecordingList", 0);
        recordingSpinner.setSelection(selectedPosition);

        // Listener for recording call type spinner
        recordingSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (position >= 0) {
                    String selectedItem = data.get(position).value;
                    // The first callback only reports the restored selection; it flips the flag
                    // without saving. For example, with 2 saved the spinner opens on the third
                    // entry, the first call sets the flag, and only a later user choice shows a
                    // toast and writes a value.
                    if (spinnerInitialized) {
                        // The match is on the entry's label text, so renaming a list entry above
                        // without changing its case here would stop that choice from being saved.
                        switch (selectedItem) {
                            case "Unknown Number Recording":
                                Toast.makeText(MainActivity.this, "Set to Unknown Number Recording", Toast.LENGTH_SHORT).show();
                                recorderSettings.edit().putInt("RecordingList", 2).apply();
                                break;

                            case "Custom List Recording":
                                Toast.makeText(MainActivity.this, "Set to Custom List Recording", Toast.LENGTH_SHORT).show();
                                recorderSettings.edit().putInt("RecordingList", 1).apply();
                                break;

                            case "All Calls Recording":
                                Toast.makeText(MainActivity.this, "Set to All Call Recording", Toast.LENGTH_SHORT).show();
                                recorderSettings.edit().putInt("RecordingList", 0).apply();
                                break;
                        }
                    } else {
                        spinnerInitialized = true;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Show the device specific guide on first launch, otherwise the common guide
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The flag is saved before any dialog is built. The guide is attempted once per
            // install even if building it throws, and later launches fall to the common guide
            // branch.
            if (!recorderSettings.getBoolean("isAlreadyShownGuide", false)) {
                recorderSettings.edit().putBoolean("isAlreadyShownGuide", true).apply();
                // Each comparison below ignores case, so a reported manufacturer string in upper
                // or lower case selects the same guide.
                String manufacturer = Build.MANUFACTURER;
                Log.d("testingManu", manufacturer + "");
                // This branch builds a six-page image guide whose page-change listener also
                // receives the settings button, and it wires that button to a separate listener.
                if ("Xiaomi".equalsIgnoreCase(manufacturer)) {        // Show Hints to redmi devices
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    View layout = getLayoutInflater().inflate(R.layout.design_redmi_guide, null);
                    dialogBuilder.setView(layout);

                    // Create a list to hold the images
                    ArrayList<IntValue> _ImageList = new ArrayList<>();

                    // get all views
                    LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
                    LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
                    Button gotItButton = layout.findViewById(R.id.btnGotit);
                    Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);
                    // get all views

                    // show the dialog
                    try {
                        // The transparent background wrapped in a 20-pixel inset leaves a clear
                        // margin of 20 pixels on every side of the dialog content.
                        guideDialog = dialogBuilder.create();
                        if (guideDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            guideDialog.getWindow().setBackgroundDrawable(inset);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The dialog was just created and is not yet showing, so this reaches show();
                    // the null checks cover a create() that threw into the catch above.
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    } else if (guideDialog != null) {
                        guideDialog.show();
                    }
                    // show the dialog

                    // set listener for buttons
                    gotItButton.setOnClickListener(new MainSecondaryDialogClickListener(this));
                    openSettingButton.setOnClickListener(new SecurityCenterClickListener(this));
                    // set listener for buttons

                    // Add images to the list
                    _ImageList.add(new IntValue(R.drawable.infinix0));
                    // Six images in total, including the shared opening image, which is the count
                    // pageCount uses below.
                    _ImageList.add(new IntValue(R.drawable.redmi1));
                    _ImageList.add(new IntValue(R.drawable.redmi2));
                    _ImageList.add(new IntValue(R.drawable.redmi3));
                    _ImageList.add(new IntValue(R.drawable.redmi4));
                    _ImageList.add(new IntValue(R.drawable.redmi5));
                    // Add images to the list

                    // Find ViewPager and Title/Description text views
                    ViewPager viewPager = layout.findViewById(R.id.pager);
                    TextView title = layout.findViewById(R.id.txtSubTitle);
                    TextView description = layout.findViewById(R.id.txtDescription);
                    // Find ViewPager and Title/Description text views

                    // Create an adapter that extends PagerAdapter and set it to the ViewPager
                    ImagePagerAdapter adapter = new ImagePagerAdapter(this, _ImageList);
                    viewPager.setAdapter(adapter);
                    // Create an adapter that extends PagerAdapter and set it to the ViewPager

                    final int[] pagerPosition = {0}; // Use an array to hold the current index
                    // Must equal the number of images given to the adapter, because the slide task
                    // and the next listener wrap the position when it reaches this count.
                    final int pageCount = 6; // Total number of pages
                    final long displayDuration = 3000; // Duration to display each page (in milliseconds)
                    // The same pagerPosition array goes to this listener, the delayed slide task
                    // and the next listener, so all three read and write one shared position.
                    viewPager.addOnPageChangeListener(new SecurityPageChangeListener(this, buttonLayout, nextLayout, title, description, openSettingButton, pagerPosition));

                    WormDotsIndicator dotsIndicator = layout.findViewById(R.id.worm_dots_indicator);
                    // Bound after the adapter is set, so the indicator can read the page count
                    // from the pager.
                    dotsIndicator.setViewPager(viewPager);

                    // Handle automatic scrolling for ViewPager
                    new Handler().postDelayed(new SecurityAutoSlideTask(this, pagerPosition, pageCount, viewPager), displayDuration);
                    // Handle automatic scrolling for ViewPager

                    // Set up OnClickListener for the next layout
                    nextLayout.setOnClickListener(new SecurityNextPageClickListener(this, pagerPosition, pageCount, viewPager));
                    // Set up OnClickListener for the next layout

                } else if ("huawei".equalsIgnoreCase(manufacturer)) {
                    // This branch and the next one inflate the same guide layout that
                    // showInfinixGuide uses, but each supplies its own images and listener
                    // classes.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

                    View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);
                    dialogBuilder.setView(layout);

                    // create dialog items initialize arrays
                    ArrayList<IntValue> _ImageList = new ArrayList<>();
                    // create dialog items initialize arrays

                    // get all views
                    LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
                    LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
                    Button gotItButton = layout.findViewById(R.id.btnGotit);
                    Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);
                    // Hidden first and made visible again further down, after the dialog is
                    // already showing.
                    openSettingButton.setVisibility(View.GONE);
                    // get all views

                    // show the dialog
                    try {
                        guideDialog = dialogBuilder.create();
                        if (guideDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            guideDialog.getWindow().setBackgroundDrawable(inset);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    } else if (guideDialog != null) {
                        guideDialog.show();
                    }
                    // show the dialog

                    // set listener for buttons
                    gotItButton.setOnClickListener(new MainDialogDismissListener(this));
                    openSettingButton.setOnClickListener(new HuaweiOpenSettingsClickListener(MainActivity.this));
                    // set listener for buttons

                    // Add images to the list
                    _ImageList.add(new IntValue(R.drawable.infinix0));              // This is milestone image to start the guide
                    _ImageList.add(new IntValue(R.drawable.huawei_guide));          // Huawei Guide Image
                    // Undoes the GONE set earlier, so in this guide the settings button ends up
                    // visible; its click goes to the listener set just above.
                    openSettingButton.setVisibility(View.VISIBLE);
                    // Add images to the list

                    // Find ViewPager and Title/Description text views
                    ViewPager viewPager = layout.findViewById(R.id.pager);
                    TextView title = layout.findViewById(R.id.txtSubTitle);
                    TextView description = layout.findViewById(R.id.txtDescription);
                    // Find ViewPager and Title/Description text views

                    // Create an adapter that extends PagerAdapter and set it to the ViewPager
                    ImagePagerAdapter adapter = new ImagePagerAdapter(this, _ImageList);
                    viewPager.setAdapter(adapter);
                    // Create an adapter that extends PagerAdapter and set it to the ViewPager

                    final int[] pagerPosition = {0}; // Use an array to hold the current index
                    // Two pages, matching the two images added above.
                    final int pageCount = 2; // Total number of pages
                    final long displayDuration = 3000; // Duration to display each page (in milliseconds)
                    viewPager.addOnPageChangeListener(new MainPageChangeListener(this, buttonLayout, nextLayout, title, description, pagerPosition));

                    WormDotsIndicator dotsIndicator = layout.findViewById(R.id.worm_dots_indicator);
                    dotsIndicator.setViewPager(viewPager);

                    // Handle automatic scrolling for ViewPager
                    new Handler().postDelayed(new HuaweiGuideAutoScroller(this, pagerPosition, pageCount, viewPager), displayDuration);
                    // Handle automatic scrolling for ViewPager

                    // Set up OnClickListener for the next layout
                    nextLayout.setOnClickListener(new HuaweiGuideNextListener(this, pagerPosition, pageCount, viewPager));
                    // Set up OnClickListener for the next layout

                } else if ("OPPO".equalsIgnoreCase(manufacturer)) {           // OPPO DEVICES
                    // In this branch the settings button is hidden and never made visible again,
                    // and no click listener is attached to it.
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                    View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);
                    dialogBuilder.setView(layout);

                    // create dialog items initialize arrays
                    ArrayList<IntValue> _ImageList = new ArrayList<>();
                    // create dialog items initialize arrays

                    // get all views
                    LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
                    LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
                    Button gotItButton = layout.findViewById(R.id.btnGotit);
                    Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);
                    openSettingButton.setVisibility(View.GONE);

                    // show the dialog
                    try {
                        guideDialog = dialogBuilder.create();
                        if (guideDialog.getWindow() != null) {
                            ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                            InsetDrawable inset = new InsetDrawable(back, 20);
                            guideDialog.getWindow().setBackgroundDrawable(inset);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (guideDialog != null && guideDialog.isShowing()) {
                        guideDialog.dismiss();
                    } else if (guideDialog != null) {
                        guideDialog.show();
                    }
                    // show the dialog

                    // set listener for buttons
                    gotItButton.setOnClickListener(new SecurityDialogDismissListener(this));

                    // set listener for buttons

                    // Add images to the list
                    _ImageList.add(new IntValue(R.drawable.infinix0));              // This is milestone image to start the guide
                    _ImageList.add(new IntValue(R.drawable.oppo1));          // OPPO Guide Images
                    // Add images to the list

                    // Find ViewPager and Title/Description text views
                    ViewPager viewPager = layout.findViewById(R.id.pager);
                    TextView title = layout.findViewById(R.id.txtSubTitle);
                    TextView description = layout.findViewById(R.id.txtDescription);
                    // Find ViewPager and Title/Description text views

                    // Create an adapter that extends PagerAdapter and set it to the ViewPager
                    ImagePagerAdapter adapter = new ImagePagerAdapter(this, _ImageList);
                    viewPager.setAdapter(adapter);
                    // Create an adapter that extends PagerAdapter and set it to the ViewPager

                    final int[] pagerPosition = {0}; // Use an array to hold the current index
                    // Two pages again, matching the opening image plus one guide image.
                    final int pageCount = 2; // Total number of pages
                    final long displayDuration = 3000; // Duration to display each page (in milliseconds)
                    viewPager.addOnPageChangeListener(new LockedAppsPageChangeListener(this, buttonLayout, nextLayout, title, description, pagerPosition));

                    WormDotsIndicator dotsIndicator = layout.findViewById(R.id.worm_dots_indicator);
                    dotsIndicator.setViewPager(viewPager);

                    // Handle automatic scrolling for ViewPager
                    new Handler().postDelayed(new MainPagerAutoScroller(this, pagerPosition, pageCount, viewPager), displayDuration);
                    // Handle automatic scrolling for ViewPager

                    // Set up OnClickListener for the next layout
                    nextLayout.setOnClickListener(new MainPagerNextListener(this, pagerPosition, pageCount, viewPager));
                    // Set up OnClickListener for the next layout

                } else if (("INFINIX MOBILITY LIMITED".equalsIgnoreCase(manufacturer) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                        || ("TECNO MOBILE LIMITED".equalsIgnoreCase(manufacturer) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)) {
                    // Show infinix guide dialog
                    showInfinixGuide();
                    // Show infinix guide dialog
                } else {
                    // The fallback for every other manufacturer on first launch: a single battery
                    // or auto-run guide with no pager.
                    try {
                        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        if (inflater != null) {
                            View layout = inflater.inflate(R.layout.dialog_guide_battery, null);
                            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
                            // Back presses and taps outside do not close this dialog; the
                            // listeners on its exit image and button are the way out.
                            dialogBuilder.setCancelable(false);
                            if (layout != null) {
                                try {
                                    dialogBuilder.setView(layout);
                                    batteryGuideDialog = dialogBuilder.create();
                                    if (batteryGuideDialog.getWindow() != null) {
                                        // A plain transparent background here, without the
                                        // 20-pixel inset used by the pager guides.
                                        batteryGuideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                    }
                                    ImageView exit = layout.findViewById(R.id.dialog_exit);
                                    ImageView guideImage = layout.findViewById(R.id.guide_img);
                                    Button turnOffBtn = layout.findViewById(R.id.btnTurnOff);

                                    LinearLayout autoRunLayout = layout.findViewById(R.id.layoutBtn);

                                    TextView dialogTextView = layout.findViewById(R.id.dialog_txt);
                                    String text = "";
                                    // The auto-run button row is hidden below P and shown from P
                                    // onward; the non-matching branch below forces it visible
                                    // whatever the version.
                                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                                        autoRunLayout.setVisibility(View.GONE);
                                    } else {
                                        autoRunLayout.setVisibility(View.VISIBLE);
                                    }
                                    // Only the one manufacturer matched here gets the battery
                                    // optimization text and keeps the version-based visibility;
                                    // every other maker gets the auto-run text with the row shown.
                                    if ("samsung".equalsIgnoreCase(manufacturer)) {
                                        text = "You need to disable battery optimization for this App as battery optimization kill apps from background which results in abnormal behaviour of app.";
                                    } else {
                                        Log.d("myGuideTesting", "make : " + manufacturer);
                                        autoRunLayout.setVisibility(View.VISIBLE);
                                        text = "You need to enable Auto Run for this App as your OS kills app from background which results in abnormal behaviour of app.";
                                    }

                                    guideImage.setImageResource(R.drawable.all_guide);
                                    dialogTextView.setText(text);
                                    exit.setOnClickListener(new MainDialogCloseListener(this));
                                    turnOffBtn.setOnClickListener(new OpenAppSettingsClickListener(this));

                                    // Shown only after the image, text and both listeners are set;
                                    // any exception before this point is caught and the dialog is
                                    // not shown.
                                    batteryGuideDialog.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }

                }
            } else if (!recorderSettings.getBoolean("isDontShowChecked", false)) {
                // Show Common Guide
                try {
                    // Reached on Q and later once the first-launch guide has been used up, and
                    // skipped once isDontShowChecked is true in recorderSettings; below Q neither
                    // guide is shown.
                    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (inflater != null) {
                        View layout = inflater.inflate(R.layout.layout_guide, null);
                        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainActivity.this);
                        // As with the battery guide, it cannot be dismissed by back or outside
                        // taps; the exit image, the "got it" text and the checkbox each get a
                        // listener built from this activity.
                        dialogBuilder.setCancelable(false);
                        if (layout != null) {
                            try {
                                dialogBuilder.setView(layout);
                                generalGuideDialog = dialogBuilder.create();
                                if (generalGuideDialog.getWindow() != null) {
                                    generalGuideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }

                                ImageView commonExit = layout.findViewById(R.id.noThanks);
                                TextView commonGotIt = layout.findViewById(R.id.txtGotit);
                                CheckBox checkBox = layout.findViewById(R.id.cb_dontshow);
                                // When the exit button and the Okay button is clicked
                                commonExit.setOnClickListener(new MainDialogDismissClickListener(this));
                                commonGotIt.setOnClickListener(new MainDialogCloseClickListener(this));
                                checkBox.setOnCheckedChangeListener(new DontShowAgainCheckedListener(this));

                                generalGuideDialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Show the device specific guide on first launch, otherwise the common guide

        // Run the delete tasks with today's date when they are enabled
        if (recorderSettings != null) {
            // Both delete switches default to true, so the tasks run on each creation unless the
            // setting has been saved as false.
            if (recorderSettings.getBoolean("Delete", true)) {
                // Formats the current date as two-digit day, two-digit month and four-digit year
                // joined by dashes, using the device's default locale; the task receives it as its
                // only argument.
                String todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                RecordViewModel viewModel = recordingViewModel;
                new WeakReference<>(viewModel);
                // The task receives only a weak reference to the view model's recordDao.
                WeakReference reference = new WeakReference<>(viewModel.recordDao);
                try {
                    // execute is given a one-element array holding today's date; any exception
                    // thrown while starting the task is caught and logged, and the voice task
                    // below still runs.
                    new RecordViewModel.DeleteCallRecordingsTask(reference).execute(new String[]{todayDate});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (recorderSettings.getBoolean("DeleteVoiceRec", true)) {
                String todayDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
                RecordViewModel viewModel = recordingViewModel;
                new WeakReference<>(viewModel);
                WeakReference reference = new WeakReference<>(viewModel.recordDao);
                try {
                    // Same setup as the call task above, built from a fresh reference to the same
                    // recordDao.
                    new RecordViewModel.DeleteVoiceRecordingsTask(reference).execute(new String[]{todayDate});
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Run the delete tasks with today's date when they are enabled
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes priority: the first back press only closes it.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            // When the rating dialog has not been answered and the sendRecClick flag is set, back
            // shows the rating dialog instead of the exit prompt, and only on M and later; on
            // older versions back then does nothing.
            if (ratingPrefs != null && !ratingPrefs.getBoolean("rateUsClicked", false)
                    && ratingPrefs.getBoolean("sendRecClick", false)) {
                // When the user haven't reviewed the app and clicked the send recordings
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    showRatingDialog();
                }
            } else {
                // Display the alert dialog to close the app
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                // finishAffinity closes this activity and every activity below it
                                // in the same task that shares its affinity.
                                MainActivity.this.finishAffinity();
                                break;

                            // Choosing No only closes the dialog; the activity stays open.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to exit ?");
                builder.setTitle("Exit Application");
                builder.setIcon(R.drawable.ic_icon_alert);
                builder.setPositiveButton("Yes", dialogClickListener);
                builder.setNegativeButton("No", dialogClickListener);
                builder.show();
            }
        }
    }

    @Override
    public void onDestroy() {
        // A dialog still showing when its activity is destroyed causes a leaked-window error, so
        // each one that is showing is dismissed before super.onDestroy().
        if (ratingDialog != null && ratingDialog.isShowing()) {
            ratingDialog.dismiss();
        }
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        }
        if (batteryGuideDialog != null && batteryGuideDialog.isShowing()) {
            batteryGuideDialog.dismiss();
        }
        if (generalGuideDialog != null && generalGuideDialog.isShowing()) {
            generalGuideDialog.dismiss();
        }
        if (bannerAdView != null) {
            // Releases the banner's resources before the activity goes away; it is not rebuilt
            // until onCreate runs again.
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner stops its refresh work while the activity is in the background and resumes it
        // in onResume.
        super.onPause();
        if (bannerAdView != null) {
            bannerAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Exceptions from resuming the banner are caught and logged so they cannot interrupt
        // onResume.
        try {
            if (bannerAdView != null) {
                bannerAdView.resume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitialAd() {

        AdRequest adRequest = new AdRequest.Builder().build();

        // Called once from onCreate. Loading is asynchronous, so taps made before the result
        // arrives still find interstitialAd null and open their screens directly.
        InterstitialAd.load(this, getResources().getString(R.string.bidding_interstital_id), adRequest,
                new MainInterstitialLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd ad) {
                        // Stored only when loading succeeds; from then on the call and voice tile
                        // taps show this ad.
                        interstitialAd = ad;
                        Log.d("InterAdTesting", "onAdLoaded");
                        // Inside this anonymous subclass, this is the load callback object, not
                        // the activity, so the full-screen callback receives the callback
                        // instance.
                        ad.setFullScreenContentCallback(new MainInterstitialAdCallback(this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.d("InterAdTesting", loadAdError.getMessage());
                        // After a failure, the tile taps skip the ad and start their screens
                        // directly.
                        interstitialAd = null;
                    }
                });
    }

    /**
     * The load callback of loadInterstitialAd(); MainInterstitialAdCallback reaches the activity
     * through it.
     */
    public abstract class MainInterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Being an inner class, each instance is created from an activity instance, and this field
         * captures that enclosing activity when the instance is built.
         */
        public final MainActivity mainActivity = MainActivity.this;
    }

    // Drawer items open the settings, voice recorder settings, FAQ and accessibility screens
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // An id outside these four starts nothing but still closes the drawer and is reported as
        // handled.
        int id = item.getItemId();
        if (id == R.id.nav_settings) {
            startActivity(new Intent(this, ActivitySettings_dice.class));
        } else if (id == R.id.nav_voice_settings) {
            startActivity(new Intent(this, ActivityVoiceRecorderSettings.class));
        } else if (id == R.id.nav_faqs) {
            startActivity(new Intent(this, ActivityFaqs_dice.class));
        } else if (id == R.id.nav_accessibility) {
            startActivity(new Intent(this, ActivityAccessibilityService_dice.class));
        }
        drawerLayout.closeDrawer(Gravity.START);
        // Returning true tells NavigationView the item was handled, so it is shown as the selected
        // item.
        return true;
    }

    /**
     * Shown from onCreate on the second launch and from onBackPressed; both callers require M or
     * later, and any failure while building it is caught and logged.
     */
    public final void showRatingDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (inflater != null) {
                View layout = inflater.inflate(R.layout.dialog_rating_dice, null);
                // Not cancelable, so the cancel image and the allow text below are the only ways
                // to close it.
                android.app.AlertDialog.Builder dialogBuilder = new android.app.AlertDialog.Builder(this);
                dialogBuilder.setCancelable(false);
                if (layout != null) {
                    try {
                        dialogBuilder.setView(layout);
                        ratingDialog = dialogBuilder.create();
                        if (ratingDialog.getWindow() != null) {
                            ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        TextView allow = layout.findViewById(R.id.rateUsAllow);
                        ImageView cancel = layout.findViewById(R.id.noThanks);
                        MaterialRatingBar ratingBar = layout.findViewById(R.id.rateStars);

                        // click listener of Cancel
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Both buttons set rateUsClicked, so after either one neither
                                // onCreate nor onBackPressed shows this dialog again.
                                ratingPrefs.edit().putBoolean("rateUsClicked", true).apply();
                                ratingDialog.dismiss();
                            }
                        });
                        // click listener of Cancel

                        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
                            @Override
                            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                            }
                        });

                        // click listerner of allow
                        allow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ratingPrefs.edit().putBoolean("rateUsClicked", true).apply();
                                // When the allow text reads "no thanks" in any letter case, the
                                // tap only saves the flag and dismisses; no page or email is
                                // opened.
                                if (!allow.getText().toString().equalsIgnoreCase("no thanks")) {
                                    // Only a rating strictly above 4 opens the store details page
                                    // for this package: 4.5 or 5 go there, while 4.0 or less goes
                                    // to the email branch.
                                    if (ratingBar.getRating() > 4) {
                                        try {
                                            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                                                    + getPackageName());
                                            Intent intent = new Intent("android.intent.action.VIEW", uri);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        String to = "support@mail.example";
                                        String subject = "Call Recording";
                                        String body = "Enter here";

                                        // Uri.encode replaces the space with %20, so the subject
                                        // becomes Call%20Recording and the body Enter%20here in
                                        // the mailto URI.
                                        String mailto = "mailto:" + to +
                                                "?&subject=" + Uri.encode(subject) +
                                                "&body=" + Uri.encode(body);

                                        // SENDTO with a mailto URI is matched only by email apps;
                                        // if none is installed, startActivity throws and the catch
                                        // logs it.
                                        Intent emailIntent = new Intent("android.intent.action.SENDTO");
                                        emailIntent.setData(Uri.parse(mailto));
                                        try {
                                            startActivity(emailIntent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Runs in every case, after whichever branch above was taken.
                                ratingDialog.dismiss();
                            }
                        });
                        // click listerner of allow

                        // show the dialog
                        ratingDialog.show();
                        // show the dialog
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Code to show infinix app bio guide
    public final void showInfinixGuide() {
        // Used only by the onCreate branch for two manufacturers on O and later; it builds a
        // five-page image guide with inline listeners instead of the separate listener classes
        // used by the other guides.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.design_infinix_guide, null);
        dialogBuilder.setView(layout);

        // create dialog items initialize arrays
        ArrayList<IntValue> _ImageList = new ArrayList<>();
        // create dialog items initialize arrays

        // get all views
        LinearLayout nextLayout = layout.findViewById(R.id.layoutNextGuide);
        LinearLayout buttonLayout = layout.findViewById(R.id.layoutButtonsGuide);
        Button gotItButton = layout.findViewById(R.id.btnGotit);
        Button openSettingButton = layout.findViewById(R.id.btnOpenSettings);

        // show the dialog
        try {
            guideDialog = dialogBuilder.create();
            if (guideDialog.getWindow() != null) {
                ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
                InsetDrawable inset = new InsetDrawable(back, 20);
                guideDialog.getWindow().setBackgroundDrawable(inset);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The freshly created dialog is not showing, so show() is reached; the null check covers a
        // create() that threw.
        if (guideDialog != null && guideDialog.isShowing()) {
            guideDialog.dismiss();
        } else if (guideDialog != null) {
            guideDialog.show();
        }

        // set listener for buttons
        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the guide; nothing is saved, since the first-launch flag was already
                // stored in onCreate.
                if (guideDialog != null && guideDialog.isShowing()) {
                    guideDialog.dismiss();
                }
            }
        });

        openSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (guideDialog != null && guideDialog.isShowing()) {
                    guideDialog.dismiss();
                }
                PackageManager packageManager = getPackageManager();
                // The package is looked up on every tap, so installing or removing it while the
                // dialog is open is still picked up.
                boolean isInstalled = isPackageInstalled(MainActivity.this, "com.transsion.phonemaster", packageManager);
                if (isInstalled) {
                    Log.d("infinixTesting", "isInstalled");
                    try {
                        // getLaunchIntentForPackage can return null for a package with no launcher
                        // activity; startActivity then throws, which the catch below logs.
                        Intent launchintent = getPackageManager().getLaunchIntentForPackage("com.transsion.phonemaster");
                        startActivity(launchintent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("infinixTesting", "Error : " + e.getMessage());
                    }
                }
            }
        });

        // set listener for buttons
        // Add images to the list
        _ImageList.add(new IntValue(R.drawable.infinix0));              // This is milestone image to start the guide
        // Five images in total with the shared opening image, matching pageCount 5 below.
        _ImageList.add(new IntValue(R.drawable.infinix1));          // Infinix Guide Images
        _ImageList.add(new IntValue(R.drawable.infinix2));
        _ImageList.add(new IntValue(R.drawable.infinix3));
        _ImageList.add(new IntValue(R.drawable.infinix4));
        // Add images to the list

        // Find ViewPager and Title/Description text views
        ViewPager viewPager = layout.findViewById(R.id.pager);
        TextView title = layout.findViewById(R.id.txtSubTitle);
        TextView description = layout.findViewById(R.id.txtDescription);
        // Find ViewPager and Title/Description text views

        // Create an adapter that extends PagerAdapter and set it to the ViewPager
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, _ImageList);
        viewPager.setAdapter(adapter);
        // Create an adapter that extends PagerAdapter and set it to the ViewPager

        final int[] pagerPosition = {0}; // Use an array to hold the current index
        final int pageCount = 5; // Total number of pages
        final long displayDuration = 3000; // Duration to display each page (in milliseconds)
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // Position i is the page at the left edge during a scroll, so i + 1 numbers the
                // pages 1 to 5. Texts update as soon as a scroll starts, for example swiping from
                // the first page onward keeps case 1 until the second page is fully in place.
                switch (i + 1) {
                    case 1:         // First Image
                        buttonLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                        title.setText("");
                        description.setText("");
                        break;

                    case 2:         // Second Image
                        buttonLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                        title.setText("ME Section in bottom navigation");
                        description.setText("Select ME Section in bottom navigation to move it to the next step.");
                        break;

                    case 3:         // Third Image
                        buttonLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                        title.setText("Move to Settings");
                        description.setText("Go to Settings section in Phone Master App");
                        break;

                    case 4:         // Fourth Image
                        buttonLayout.setVisibility(View.GONE);
                        nextLayout.setVisibility(View.VISIBLE);
                        title.setText("Move to Protected Apps");
                        description.setText("Go to Protected Apps section in Phone Master settings.");
                        break;

                    case 5:         // Fifth Image
                        // check if phone master exist in device
                        PackageManager packageManager = getPackageManager();
                        // Rechecked on every scroll callback for the last page, so the settings
                        // button appears only when the helper package is installed.
                        if (isPackageInstalled(MainActivity.this, "com.transsion.phonemaster", packageManager)) {
                            openSettingButton.setVisibility(View.VISIBLE);
                        } else {
                            openSettingButton.setVisibility(View.GONE);
                        }
                        // Only the last page swaps the next arrow for the button row; the earlier
                        // cases restore the arrow if the user swipes back.
                        buttonLayout.setVisibility(View.VISIBLE);
                        nextLayout.setVisibility(View.GONE);
                        title.setText("Enable Call Recording App");
                        description.setText("Make sure to enable Call Recording App in Protected Apps.");
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared position in step with manual swipes, so the next button and the
                // slide task continue from the page actually shown.
                pagerPosition[0] = i;
            }
        });
        WormDotsIndicator dotsIndicator = layout.findViewById(R.id.worm_dots_indicator);
        dotsIndicator.setViewPager(viewPager);

        // Handle automatic scrolling for ViewPager
        new Handler().postDelayed(new Runnable() {
            // Posted once with no repost inside run(), so the pager advances automatically only
            // once, 3000 ms after the guide is built; later moves come from swipes or the next
            // button.
            @Override
            public void run() {
                // The counter is incremented and, when it reaches pageCount, wraps to 0; then it
                // is passed. Worked example with pageCount 5: from page 0 the values passed run
                // 1, 2, 3, 4, and then the counter reaches 5, so it resets and the next pass is 0.
                if (++pagerPosition[0] == pageCount) {
                    pagerPosition[0] = 0; // Reset to the first page
                }
                viewPager.setCurrentItem(pagerPosition[0], true);
            }
        }, displayDuration);
        //  Handle automatic scrolling for ViewPager

        // Set up OnClickListener for the next layout
        nextLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same increment-and-wrap as the slide task, so a tap on the last page
                // returns to the first instead of stopping.
                if (++pagerPosition[0] == pageCount) {
                    pagerPosition[0] = 0; // Reset to the first page
                }
                viewPager.setCurrentItem(pagerPosition[0], true);
            }
        });
        // Set up OnClickListener for the next layout
    }

    // method to check if the app is installed in the device or not
    public static boolean isPackageInstalled(MainActivity activity, String packageName, PackageManager packageManager) {
        // Only NameNotFoundException maps to false; any other exception from the package manager
        // still propagates to the caller.
        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
