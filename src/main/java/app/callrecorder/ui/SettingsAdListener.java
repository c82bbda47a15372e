/*
 * Ad listener that overrides no callback, so each ad event reaches the base AdListener's empty
 * default handlers.
 */
package app.callrecorder.ui;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;
import com.google.android.gms.ads.AdListener;

public class SettingsAdListener extends AdListener {
    public SettingsAdListener(ActivityVoiceRecorderSettings settingsActivity) {
    }
}
