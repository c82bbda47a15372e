package app.callrecorder.ui;

import android.content.Intent;
import android.util.Log;

import com.valsalin.voicerecorder.callrecorder.free.CallRecordings.ActivityCallRecording_dice;
import com.valsalin.voicerecorder.callrecorder.free.MainActivity.MainInterstitialLoadCallback;
import com.valsalin.voicerecorder.callrecorder.free.VoiceRecording.ActivityVoiceRecording;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Handles the interstitial shown from MainActivity and opens the screen the user asked for once
 * the ad closes or fails to show.
 */
public class MainInterstitialAdCallback extends FullScreenContentCallback {
    public final MainInterstitialLoadCallback loadCallback;

    public MainInterstitialAdCallback(MainInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        // Make sure to set your reference to null so you don't
        // show it a second time.
        loadCallback.mainActivity.interstitialAd = null;
        // The reference is already cleared at this point, so the same ad object is never shown
        // twice.
        Log.d("InterAdTesting", "The ad was shown.");
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Called when ad fails to show.
        Log.d("InterAdTesting", "The ad failed to show.");
        // Nothing covered the screen: as on a dismiss, a new ad loads and the chosen screen opens.
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.

        loadCallback.mainActivity.loadInterstitialAd();


        // A value of 1 opens call recordings and 2 opens voice recording. Any other value closes
        // the ad without navigating. The next ad starts loading before navigation.
        if (loadCallback.mainActivity.pendingAdTarget == 1) {
            Intent intentNavigateCallActivity = new Intent(loadCallback.mainActivity, ActivityCallRecording_dice.class);
            loadCallback.mainActivity.startActivity(intentNavigateCallActivity);
        } else if (loadCallback.mainActivity.pendingAdTarget == 2) {
            Intent intentNavigateVoiceActivity = new Intent(loadCallback.mainActivity, ActivityVoiceRecording.class);
            loadCallback.mainActivity.startActivity(intentNavigateVoiceActivity);
        }

        Log.d("InterAdTesting", "The ad was dismissed.");
    }
}
