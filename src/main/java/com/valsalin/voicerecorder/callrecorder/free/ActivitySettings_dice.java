/*
 * Lets the user change the call recorder's settings, all stored in the "recorderSettings"
 * preferences file. onCreate shows the saved folder, opens a path dialog or a delay dialog on tap,
 * and binds six check boxes to six boolean keys through three parallel arrays. The buttons of each
 * dialog get listeners built with the activity, and the dialog that is open is kept in a field for
 * onDestroy.
 */
package com.valsalin.voicerecorder.callrecorder.free;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;

import app.callrecorder.ui.DelayInputSaveListener;
import app.callrecorder.ui.DelayResetListener;
import app.callrecorder.ui.SettingsCancelListener;
import app.callrecorder.ui.SettingsCloseListener;
import app.callrecorder.ui.SettingsPathSaveListener;
import app.callrecorder.util.SettingsDialogs;
import app.ui.layouts.CheckboxCardBinding;

/**
 * Call recorder settings: the recording folder, the delay before a recording starts, and the six
 * switches the call recorders read (incoming, outgoing, speaker, the two notifications, auto
 * delete).
 */
@SuppressWarnings("ALL")
public class ActivitySettings_dice extends AppCompatActivity {

    /** The views of the screen the dialog listeners update. */
    public static final class Views {
        /**
         * Set once in onCreate and null before that.
         */
        public TextView pathText;
    }

    public SharedPreferences preferences;
    /**
     * Holds whichever of the path or delay dialog was opened last, since each show replaces it.
     */
    public AlertDialog dialog;
    public Views views;
    public LinearLayout pathLayout, delayLayout;
    public CheckboxCardBinding options;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_dice);

        // This is the same file name the voice recorder settings screen uses, so both screens read
        // and write one recorderPath value.
        preferences = getSharedPreferences("recorderSettings", MODE_PRIVATE);

        views = new Views();
        views.pathText = findViewById(R.id.txtPath);
        pathLayout = findViewById(R.id.layoutPath);
        delayLayout = findViewById(R.id.layoutDelay);

        // Show the folder the recorders save into, as the save listener shows it
        String path = preferences.getString("recorderPath", "CallRecorderApp");
        // Example: with the default name, Android 10 (API 29) and later shows
        // "Music/CallRecorderApp", and older versions show "/storage/emulated/0/CallRecorderApp".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            views.pathText.setText("Music/" + path);
        } else {
            views.pathText.setText("/storage/emulated/0/" + path);
        }

        pathLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPathDialog();
            }
        });

        delayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDelayDialog();
            }
        });

        // The six switches, each saved under the key the recorders read and shown with the
        // recorders' default while unset
        options = new CheckboxCardBinding(findViewById(R.id.layoutOptions),
                findViewById(R.id.cbInCalls), findViewById(R.id.cbOutCalls), findViewById(R.id.cbSpeaker),
                findViewById(R.id.cbNotifyIncoming), findViewById(R.id.cbNotifyOutgoing), findViewById(R.id.cbDelete),
                findViewById(R.id.cardRecording), findViewById(R.id.imgOptions), findViewById(R.id.cardNotifications),
                findViewById(R.id.txtOptionsTitle));
        // boxes, keys and defaults are read by the same index, so the three arrays must keep the
        // same length and order. The loop runs to boxes.length, so a shorter keys or defaults
        // array would throw ArrayIndexOutOfBoundsException.
        AppCompatCheckBox[] boxes = {options.optionOne, options.optionTwo, options.optionThree,
                options.optionFour, options.optionFive, options.optionSix};
        String[] keys = {"isEnabledInCalls", "isEnabledOutCalls", "speakerOn",
                "notification_incoming", "notification_outgoing", "Delete"};
        // Only speakerOn starts off; the other five read true while their key is unset.
        boolean[] defaults = {true, true, false, true, true, true};
        for (int i = 0; i < boxes.length; i++) {
            // Copied to a final local on each pass, so each listener writes its own key and not
            // the last one.
            final String key = keys[i];
            // The saved state is applied before the listener is attached, so restoring it writes
            // nothing back.
            boxes[i].setChecked(preferences.getBoolean(key, defaults[i]));
            boxes[i].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // apply writes to disk asynchronously and reports no failure, but the
                    // in-memory value changes at once, so a later read sees it.
                    preferences.edit().putBoolean(key, isChecked).apply();
                }
            });
        }
    }

    // Dialog to name the recording folder
    public final void showPathDialog() {
        // The layout comes from SettingsDialogs with the preferences passed in, and the three ids
        // below must exist in it.
        View layout = SettingsDialogs.inflatePathDialog(this, preferences);
        EditText pathInput = layout.findViewById(R.id.edtPath);
        Button saveButton = layout.findViewById(R.id.btnSavePath);
        Button cancelButton = layout.findViewById(R.id.btnCancelPath);

        saveButton.setOnClickListener(new SettingsPathSaveListener(this, pathInput));
        cancelButton.setOnClickListener(new SettingsCancelListener(this));

        dialog = SettingsDialogs.create(this, layout);
        dialog.show();
    }

    // Dialog to set the delay before a recording starts
    public final void showDelayDialog() {
        View layout = getLayoutInflater().inflate(R.layout.dialog_settings_delay, null);

        TextView delayText = layout.findViewById(R.id.txtDelay);
        EditText delayInput = layout.findViewById(R.id.edtDelay);
        Button saveButton = layout.findViewById(R.id.btnSaveDelay);
        Button resetButton = layout.findViewById(R.id.btnResetDelay);
        Button closeButton = layout.findViewById(R.id.btnCloseDelay);

        // An unset delay shows as "0 sec". The save and reset listeners receive the input and the
        // label, not the preference.
        delayText.setText(preferences.getInt("recorderDelay", 0) + " sec");

        saveButton.setOnClickListener(new DelayInputSaveListener(this, delayInput));
        resetButton.setOnClickListener(new DelayResetListener(this, delayText));
        closeButton.setOnClickListener(new SettingsCloseListener(this));

        dialog = SettingsDialogs.create(this, layout);
        dialog.show();
    }

    @Override
    public void onDestroy() {
        // dialog is null if neither dialog was opened.
        SettingsDialogs.dismissShowing(dialog);
        super.onDestroy();
    }
}
