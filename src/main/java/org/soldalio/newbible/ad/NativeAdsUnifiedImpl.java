/*
 * Loads native ads into a FrameLayout placeholder and limits how often they reload. initialize
 * must run first to store the placeholder and record the current theme. refreshAd checks the
 * ad-free setting, connectivity and a 30-second window, then starts an asynchronous AdLoader. On
 * success that loader calls showAd, and on failure it hides the placeholder and notifies the
 * Listener. showAd keeps at most one NativeAd, destroying the previous one first.
 * updateDayNightMode restyles the ad view already shown.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.holybible.nivbible.R;

import org.soldalio.newbible.activity.AdsActivity;
import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.service.net.NetworkService;
import org.soldalio.newbible.util.Settings;

public class NativeAdsUnifiedImpl {

    /**
     * The ad currently shown, held so that it can be destroyed when the next one arrives.
     */
    private NativeAd unifiedNativeAd;
    private String LOG_TAG = "UPDATE_ADS";
    private Listener listener;
    /**
     * The theme recorded at initialize or at the last load, compared in refreshAd to spot a theme
     * switch.
     */
    private boolean nightMode;

    private FrameLayout adPlaceholder;
    private long lastTimerUpdate;

    public NativeAdsUnifiedImpl() {
    }

    private AdRequest createRequest(Context context) {
        Bundle extras = new Bundle();
        extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    private void log(String msg) {

    }

    private void logTime(long timeMS) {

    }

    /**
     * Zero makes lastTimerUpdate + 30000 smaller than any current clock time, so the next
     * refreshAd loads regardless of the window.
     */
    public void clearLastTimerUpdate() {
        lastTimerUpdate = 0;
    }

    /**
     * Reason codes go to analytics as given: 1 for no network or a failed load, 2 for the ad-free
     * setting.
     */
    public void hideView(int reason) {

        if (this.adPlaceholder == null) {
            return;
        }

        try {
            this.adPlaceholder.setVisibility(View.GONE);
            AnalyticsModule.logNHideAd(reason);
        } catch (Exception ex) {
        }
    }

    private void onAdFailedToLoad(Context context) {
        this.hideView(1);
        if (listener != null) {
            listener.onErrorLoad();
        }
    }

    public void initialize(FrameLayout placeholder) {
        adPlaceholder = placeholder;
        nightMode = !Settings.getInstance().isDayMode();
    }

    public void refreshAd(Context context) {

        if (Settings.getInstance().isNoAdvertising()) {
            this.hideView(2);
            return;
        }

        if (!NetworkService.isConnect()) {
            this.hideView(1);
            return;
        }

        // A null context returns without hiding the placeholder, unlike the two checks above.
        if (context == null) {
            return;
        }

        long currentTimeMS = System.currentTimeMillis();

        logTime(currentTimeMS);
        long allowTimeMS = 30000;
        // A theme switch since the last load bypasses the time window, so an ad in the new colours
        // is requested at once.
        boolean modeUnchanged = nightMode == !Settings.getInstance().isDayMode();

        // Example: last load at 100000 ms and now 120000 ms gives 130000 > 120000, so the call
        // returns when the theme is unchanged. At 130000 ms the test fails and a new load starts.
        if (modeUnchanged && lastTimerUpdate + allowTimeMS > currentTimeMS) {
            log("UPDATE : RETURN");
            return;
        } else {
            log("UPDATE : OK");
        }

        // The time is stored before the result is known, so a failed load also blocks reloads for
        // the next 30 seconds.
        nightMode = !Settings.getInstance().isDayMode();
        lastTimerUpdate = currentTimeMS;

        AnalyticsModule.logger().logEvent(AnalyticsEvent.N_AD_DO_LOAD);
        try {
            AdLoader.Builder builder = new AdLoader.Builder(context, "");
            // The callback runs later on the SDK's side, and any exception from showAd is caught
            // here instead of reaching the loader.
            builder.forNativeAd(ad -> {
                try {
                    showAd(context, ad);
                } catch (Exception ex) {
                }
            });

            builder
                    .withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            AnalyticsModule.logNAdFailedToLoad(adError.toString());
                            // Failure hides the placeholder with reason 1 before telling the
                            // Listener.
                            NativeAdsUnifiedImpl.this.onAdFailedToLoad(context);
                        }
                    }).build().loadAd(this.createRequest(context));
        } catch (Exception ex) {
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void updateDayNightMode() {

        // Needs initialize to have run. The first child is the one to restyle because showAd
        // clears the placeholder before adding its view.
        if (adPlaceholder.getChildCount() > 0) {
            try {
                View child = adPlaceholder.getChildAt(0);

                if (child instanceof NativeAdView) {
                    UnifiedNativeAdViewHolder.updateDayNight((NativeAdView) child);
                }
            } catch (Exception ex) {

            }
        }
    }

    private void showAd(Context context, NativeAd unifiedNativeAd) {

        // The previous ad is released before deciding about the new one, so even a dropped ad
        // leaves none stored.
        if (this.unifiedNativeAd != null) {
            this.unifiedNativeAd.destroy();
            this.unifiedNativeAd = null;
        }

        // When there is no placeholder or native ads are off, the new ad is neither shown nor
        // kept, and is released at once.
        if (adPlaceholder == null || !AdsActivity.isNativeAd()) {
            unifiedNativeAd.destroy();
            return;
        }

        this.unifiedNativeAd = unifiedNativeAd;
        // Inflated with no parent, so the placeholder is its only parent once it is added below.
        NativeAdView adView = (NativeAdView) LayoutInflater.from(context).inflate(R.layout.ad_unified, null, false);

        UnifiedNativeAdViewHolder.updateView(adView, unifiedNativeAd);

        adPlaceholder.setVisibility(View.VISIBLE);
        // Clearing first keeps exactly one ad view in the placeholder.
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adView);

        AnalyticsModule.logger().logEvent(AnalyticsEvent.N_AD_SHOW);
    }

    public interface Listener {
        void onErrorLoad();
    }
}
