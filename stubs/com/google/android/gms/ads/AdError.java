// Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads, not rebuilt here): why an ad
// could not be loaded or shown.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
