/*
 * Publishes the outcome of an interstitial load into the shared AdHolder.ad slot: the loaded ad on
 * success and null on failure. Code reading that slot can therefore tell whether an ad is ready to
 * show.
 */
package app.callrecorder.core;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.d("InterAdTesting", loadAdError.getMessage());
        AdHolder.ad = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        AdHolder.ad = interstitialAd;
        Log.d("InterAdTesting", "onAdLoaded");
    }
}
