/*
 * Shared slot for the current interstitial ad; it is null whenever none is ready.
 */
package app.callrecorder.core;

import com.google.android.gms.ads.interstitial.InterstitialAd;

public final class AdHolder {
    public static InterstitialAd ad = null;
}
