// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not rebuilt here): a request
// for an ad, made by its Builder.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
