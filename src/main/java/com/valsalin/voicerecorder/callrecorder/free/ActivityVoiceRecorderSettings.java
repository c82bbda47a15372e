/*
 * Lets the user change the voice recorder's settings in the shared "recorderSettings" file: the
 * folder name, shake to record, auto delete of voice recordings and the shake strength. It also
 * offers an auto-start guide and shows a native ad. onCreate shows the folder, restores the two
 * check boxes and the seek bar before attaching their listeners, and starts the ad request.
 * Turning shake on starts ShakeService unless it already runs, and turning it off stops it. Three
 * dialog fields and the ad are released in onDestroy.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.valsalin.voicerecorder.callrecorder.free.Services.ShakeService;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;

import app.callrecorder.ui.RecordingPathSaveClickListener;
import app.callrecorder.ui.SettingsAdListener;
import app.callrecorder.ui.SettingsAutoStartClickListener;
import app.callrecorder.ui.SettingsDismissClickListener;
import app.callrecorder.ui.SettingsNativeAdListener;
import app.callrecorder.ui.VoiceSettingsDismissListener;
import app.callrecorder.ui.VoiceSettingsOemListener;
import app.callrecorder.util.SettingsDialogs;
import app.ui.layouts.SeekBarCardBinding;

/**
 * Voice recorder settings: the recording folder, shake to record with its shake strength, auto
 * delete of voice recordings, the maker's auto-start settings and a native ad.
 */
@SuppressWarnings("ALL")
public class ActivityVoiceRecorderSettings extends AppCompatActivity {

    /** The views of the screen the listeners update. */
    public static final class Views {
        /**
         * Both fields are set once in onCreate and are null before that.
         */
        public TextView pathText;
        public FrameLayout adContainer;
    }

    public SharedPreferences preferences;
    public Views views;
    /**
     * pathDialog holds the folder dialog, guideDialog the auto-start notice, and dialog the
     * auto-start guide opened from it. Each is null until first opened.
     */
    public AlertDialog pathDialog, dialog, guideDialog;
    /**
     * Null unless an ad has been stored here, which is why onDestroy checks it before destroy.
     */
    public NativeAd nativeAd;
    public LinearLayout pathLayout, autoStartLayout;
    public SeekBarCardBinding voiceOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voice_recorder_settings);

        preferences = getSharedPreferences("recorderSettings", MODE_PRIVATE);

        views = new Views();
        views.pathText = findViewById(R.id.txtVoicePath);
        views.adContainer = findViewById(R.id.adContainer);
        pathLayout = findViewById(R.id.layoutVoicePath);
        autoStartLayout = findViewById(R.id.layoutAutoStart);

        // Show the folder the voice recorder saves into, as the save listener shows it
        String path = preferences.getString("recorderPath", "CallRecorderApp");
        // Example: with the default name, API 29 and later shows
        // "Music/CallRecorderApp/VoiceRecordings", and older versions show
        // "/storage/emulated/0/CallRecorderApp/VoiceRecordings/" with a trailing slash.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            views.pathText.setText("Music/" + path + "/VoiceRecordings");
        } else {
            views.pathText.setText("/storage/emulated/0/" + path + "/VoiceRecordings/");
        }

        pathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPathDialog();
            }
        });

        autoStartLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showGuideDialog();
            }
        });

        voiceOptions = new SeekBarCardBinding(findViewById(R.id.layoutVoiceOptions), findViewById(R.id.txtVoiceOptionsTitle),
                findViewById(R.id.cbShake), findViewById(R.id.cbDeleteVoice), findViewById(R.id.frameShakeStrength),
                findViewById(R.id.imgShakeStrength), findViewById(R.id.cardVoiceOptions), findViewById(R.id.layoutVoiceOptionsContent),
                findViewById(R.id.cardShakeStrength), findViewById(R.id.seekShakeStrength), findViewById(R.id.txtShakeStrengthValue),
                findViewById(R.id.txtShakeStrengthLabel));

        // Saved states are applied before the listeners are attached, so restoring them writes
        // nothing back.
        voiceOptions.checkBoxA.setChecked(preferences.getBoolean("shakeEnable", false));
        // Shake defaults to off and auto delete to on while their keys are unset.
        voiceOptions.checkBoxB.setChecked(preferences.getBoolean("DeleteVoiceRec", true));
        // SeekBar clamps a stored value outside its range, so the label below reads getProgress
        // and not the stored number.
        voiceOptions.seekBar.setProgress(preferences.getInt("seekbarThresholdValue", 45));
        voiceOptions.valueView.setText(String.valueOf(voiceOptions.seekBar.getProgress()));

        voiceOptions.checkBoxA.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Saved before the service is started or stopped.
                preferences.edit().putBoolean("shakeEnable", isChecked).apply();
                // The shake service listens only while it runs: start it as the home screen does,
                // or stop it.
                Intent intent = new Intent(ActivityVoiceRecorderSettings.this, ShakeService.class);
                if (isChecked) {
                    // A second start is skipped while the service is already running.
                    if (!d.p.c0.AppUtils.isServiceRunning(ShakeService.class, ActivityVoiceRecorderSettings.this)) {
                        // From Android 8 (API 26), a service meant to keep running is started with
                        // startForegroundService, and that service then has to call
                        // startForeground soon after.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            startForegroundService(intent);
                        } else {
                            startService(intent);
                        }
                    }
                } else {
                    // Stopping a service that is not running has no effect; stopService then
                    // returns false.
                    stopService(intent);
                }
            }
        });

        voiceOptions.checkBoxB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferences.edit().putBoolean("DeleteVoiceRec", isChecked).apply();
            }
        });

        voiceOptions.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The shake detector reads the value on every sensor event: progress x 50 is the
                // speed a shake must pass.
                preferences.edit().putInt("seekbarThresholdValue", progress).apply();
                // Example: the default 45 gives a threshold of 45 x 50 = 2250, while the label
                // shows the raw 45.
                voiceOptions.valueView.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Code to load the native ad; with no ad the container stays empty
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.native_id))
                .forNativeAd(new SettingsNativeAdListener(this))
                .withAdListener(new SettingsAdListener(this))
                .build();
        // The request starts here, and the result arrives later through the two listeners, each
        // built with the activity.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    // Dialog to name the recording folder
    public final void showPathDialog() {
        // Unlike the call recorder's path dialog, this one also passes the prefix label to the
        // save listener.
        View layout = SettingsDialogs.inflatePathDialog(this, preferences);
        TextView pathLabel = layout.findViewById(R.id.txtPathPrefix);
        EditText pathInput = layout.findViewById(R.id.edtPath);
        Button saveButton = layout.findViewById(R.id.btnSavePath);
        Button cancelButton = layout.findViewById(R.id.btnCancelPath);

        saveButton.setOnClickListener(new RecordingPathSaveClickListener(this, pathInput, pathLabel));
        cancelButton.setOnClickListener(new SettingsDismissClickListener(this));

        // Replaces any earlier pathDialog reference.
        pathDialog = SettingsDialogs.create(this, layout);
        pathDialog.show();
    }

    // Dialog telling why auto start is needed; Continue leads to the auto-start guide
    public final void showGuideDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_settings_autostart_info, null);
        Button continueButton = layout.findViewById(R.id.btnAutoStartContinue);
        // The Continue listener is given the activity; showAutoStartGuide below is static and
        // takes the activity as an argument.
        continueButton.setOnClickListener(new SettingsAutoStartClickListener(this));

        guideDialog = SettingsDialogs.create(this, layout);
        guideDialog.show();
    }

    // Auto-start guide: opens the maker's auto-start settings
    public static void showAutoStartGuide(ActivityVoiceRecorderSettings activity) {
        View layout = activity.getLayoutInflater().inflate(R.layout.dialog_voice_autostart, null);
        Button closeButton = layout.findViewById(R.id.btnAutoStartClose);
        Button openButton = layout.findViewById(R.id.btnAutoStartOpen);
        closeButton.setOnClickListener(new VoiceSettingsDismissListener(activity));
        openButton.setOnClickListener(new VoiceSettingsOemListener(activity));

        // Stored in the activity's dialog field, so onDestroy dismisses this guide as well.
        activity.dialog = SettingsDialogs.create(activity, layout);
        activity.dialog.show();
    }

    @Override
    public void onDestroy() {
        // Dialogs still showing would leak their window; the ad is released with the screen.
        SettingsDialogs.dismissShowing(pathDialog, guideDialog, dialog);
        // nativeAd is null when no ad has been stored, and the check avoids a
        // NullPointerException.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
}
