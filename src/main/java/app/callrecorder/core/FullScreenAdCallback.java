package app.callrecorder.core;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.valsalin.voicerecorder.callrecorder.free.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Ad display callback that also navigates. Dismissing the ad, or failing to show it, opens
 * MainActivity and finishes the host activity.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    public final Activity activity;

    public FullScreenAdCallback(Activity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
// Called when fullscreen content is dismissed.
        AdHolder.ad = null;
        Log.d("passwordTesting", "ondismiss");
        // Navigation happens on dismiss, and on a failed show, which calls this.
        this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        Log.d("InterAdTesting", "The ad was dismissed.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
// Called when fullscreen content failed to show.
        Log.d("InterAdTesting", "The ad failed to show.");
        AdHolder.ad = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Cleared on show as well, so the same ad object is never offered twice.
        AdHolder.ad = null;
        Log.d("InterAdTesting", "The ad was shown.");
    }
}
