package app.callrecorder.ui;

import android.content.Intent;

import app.callrecorder.core.FullScreenAdCallback;
import app.callrecorder.core.AdHolder;
import com.valsalin.voicerecorder.callrecorder.free.ActivitySplash_dice;
import com.valsalin.voicerecorder.callrecorder.free.MainActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;

// Shows the loaded interstitial ad after the splash screen, otherwise opens the main screen
public final class SplashAdLauncher implements Runnable {
    /**
     * Held so the ad can be shown from, and the main screen started by, this splash activity.
     */
    public final ActivitySplash_dice activity;

    public SplashAdLauncher(ActivitySplash_dice activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The ad path returns early: the main screen opens only when ads are disabled or no
        // interstitial is loaded.
        ActivitySplash_dice splash = this.activity;
        if (!splash.adDisabled) {
            InterstitialAd ad = AdHolder.ad;
            if (ad != null) {
                ad.show(splash);
                // The static field is read again after show(), so the callback is attached only if
                // it is still non-null.
                InterstitialAd ad2 = AdHolder.ad;
                if (ad2 != null) {
                    ad2.setFullScreenContentCallback(new FullScreenAdCallback(splash));
                }
                return;
            }
        }
        // Ads disabled or no ad loaded: go straight to the main screen
        Intent intent = new Intent(splash, MainActivity.class);
        splash.startActivity(intent);
        // Finishing the splash keeps Back from returning to it.
        splash.finish();
    }
}
