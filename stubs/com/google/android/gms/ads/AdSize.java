// Stand-in for com.google.android.gms.ads.AdSize (Google Mobile Ads, not rebuilt here): the size of
// a banner.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {

    private AdSize() {
    }

    /** An anchored banner as wide as width dp; no banner is served, so no size is kept. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
