// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not rebuilt here): told how
// an ad load ended.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }
}
