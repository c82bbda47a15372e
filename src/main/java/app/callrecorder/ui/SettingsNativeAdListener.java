/*
 * Fills the settings screen's ad slot each time a native ad loads. It first destroys the
 * activity's previous ad and stores the new one in its place. It then inflates the ad layout and
 * registers each asset view by id. Each asset is copied into its view or hidden when missing.
 * Finally, the view is attached to the ad and placed as the container's only child.
 */
package app.callrecorder.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valsalin.voicerecorder.callrecorder.free.ActivityVoiceRecorderSettings;
import com.valsalin.voicerecorder.callrecorder.free.R;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.util.Objects;

public class SettingsNativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final ActivityVoiceRecorderSettings settingsActivity;

    public SettingsNativeAdListener(ActivityVoiceRecorderSettings settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        /// This method gets called when the native ad is loaded successfully

        // Destroying the previous native ad
        if (settingsActivity.nativeAd != null) {
            // The old ad is destroyed before its reference is overwritten; otherwise nothing would
            // release it.
            settingsActivity.nativeAd.destroy();
        }

        // Replacing the previous object
        settingsActivity.nativeAd = nativeAd;
        // Assigning your Native Ad View
        NativeAdView adView =
                (NativeAdView) settingsActivity.getLayoutInflater().inflate(R.layout.ad_unified_dice, null);

        // Assigning Media View from AdView
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // assigning views
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        // Each asset view is registered with the NativeAdView so the SDK knows which child shows
        // which asset. A layout missing one of these ids yields null, and the requireNonNull calls
        // below would throw.
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Assigning HeadLine (ad_headline)
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());

        // Assigning Media
        Objects.requireNonNull(adView.getMediaView()).setMediaContent(Objects.requireNonNull(nativeAd.getMediaContent()));

        // Assigning body
        if (nativeAd.getBody() == null) {
            // A missing body leaves its view INVISIBLE, which keeps its layout space. The call to
            // action, price, store, rating and advertiser follow the same rule.
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        // Assigning Call To Action
        if (nativeAd.getCallToAction() == null) {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        // Assigning Icon
        if (nativeAd.getIcon() == null) {
            // The icon alone uses GONE, so a missing icon frees its space instead of leaving a
            // gap.
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            // The drawable is set before the view is made visible, so an empty icon is never
            // shown.
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Assigning Price
        if (nativeAd.getPrice() == null) {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getPriceView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        // Assigning app Store
        if (nativeAd.getStore() == null) {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getStoreView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Assigning star rating
        if (nativeAd.getStarRating() == null) {
            // getStarRating returns a boxed Double, so it is null-checked and then narrowed to
            // float for the RatingBar.
            Objects.requireNonNull(adView.getStarRatingView()).setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) Objects.requireNonNull(adView.getStarRatingView()))
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Assigning Advertiser
        if (nativeAd.getAdvertiser() == null) {
            Objects.requireNonNull(adView.getAdvertiserView()).setVisibility(View.INVISIBLE);
        } else {
            ((TextView) Objects.requireNonNull(adView.getAdvertiserView())).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Registering adView to native ad
        adView.setNativeAd(nativeAd);

        // Removing all views from ad container and adding loaded AdView to it
        settingsActivity.views.adContainer.removeAllViews();
        // Clearing the container first means each new load replaces the previous ad view instead
        // of stacking a second one.
        settingsActivity.views.adContainer.addView(adView);
    }
}
