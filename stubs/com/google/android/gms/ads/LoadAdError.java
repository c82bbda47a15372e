// Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads, not rebuilt here): why an ad
// did not load. The stand-in ad service never has an ad, so every load ends with noFill().
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    private LoadAdError(String message) {
        super(message);
    }

    /** The answer to every load here: no ad to serve. */
    public static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }
}
