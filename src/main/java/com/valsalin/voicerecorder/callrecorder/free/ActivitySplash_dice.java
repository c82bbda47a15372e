package com.valsalin.voicerecorder.callrecorder.free;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.callrecorder.core.InterstitialLoadCallback;
import app.callrecorder.ui.SplashAdLauncher;

/**
 * Launcher screen: it starts loading the splash interstitial into AdHolder and, after a short
 * wait, hands over to SplashAdLauncher, which shows the ad or opens MainActivity.
 */
public class ActivitySplash_dice extends AppCompatActivity {

    /**
     * When true the splash interstitial is skipped and MainActivity opens directly.
     */
    public boolean adDisabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_dice);

        if (!adDisabled) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.bidding_interstital_id), adRequest, new InterstitialLoadCallback());
        }

        // Give the interstitial time to load before moving on
        new Handler(Looper.getMainLooper()).postDelayed(new SplashAdLauncher(this), 3000);
    }
}
