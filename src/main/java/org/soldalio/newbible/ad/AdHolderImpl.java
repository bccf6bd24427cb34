/*
 * Shows a single banner AdView and drives it through its lifecycle. createAd builds the view,
 * picks its size, attaches a listener that forwards load results to an AdHolderListener, and
 * builds the first request. initAD then loads that request and hands the view to the listener to
 * place. createAd must run before initAD, since initAD and the pause, resume, show, hide and
 * destroy calls all return at once while the view is null.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import org.soldalio.newbible.analytics.AnalyticsEvent;
import org.soldalio.newbible.analytics.AnalyticsModule;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;

public class AdHolderImpl implements AdHolder {

    private AdView adView;
    private AdHolderListener adListener;
    private AdRequest adRequest;

    @Override
    public void createAd(Context context) {
        AdSize size;

        adView = new AdView(context);

        // Landscape gets the fixed BANNER size and portrait gets SMART_BANNER, but the tablet
        // check below replaces either with LEADERBOARD.
        if (adView.getContext().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) {
            size = AdSize.BANNER;
        } else {
            size = AdSize.SMART_BANNER;
        }

        // Any exception here is ignored, so the listener and request below are still set up.
        try {
            adView.setAdSize(ScreenUtil.getInstance().isTablet() ? AdSize.LEADERBOARD : size);
            adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        } catch (Exception ex) {
        }

        // The callbacks read the adListener field when they fire, so they reach whichever listener
        // initAD last stored. Before that it is null: failures are only logged to analytics, and
        // successes are dropped.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                AnalyticsModule.logAdFailedToLoad(loadAdError.getMessage());
                if (adListener != null) adListener.onAdFailedToLoad();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (adListener != null) adListener.onAdLoaded();
            }
        });

        rebuildRequest();
    }

    @Override
    public void destroyAd() {

        if (adView == null) {
            return;
        }

        adView.destroy();
        // Clearing the field turns every later call into a no-op until createAd builds a new view.
        adView = null;
    }

    @Override
    public void hideAdView() {
        if (adView == null) {
            return;
        }

        adView.setVisibility(View.GONE);
    }

    @Override
    public void initAD(AdHolderListener listener) {

        if (this.adView == null) {
            return;
        }

        this.adListener = listener;
        try {
            AnalyticsModule.logger().logEvent(AnalyticsEvent.AD_DO_LOAD);
            // The load runs asynchronously and its result arrives through the listener set in
            // createAd. A throw from loadAd is reported as a failure at once.
            this.adView.loadAd(adRequest);
        } catch (Exception ex) {
            if (listener != null) listener.onAdFailedToLoad();
        }

        // The view is handed over even when loadAd threw.
        if (listener != null) listener.addView(adView);
    }

    @Override
    public void pauseAd() {
        if (adView == null) {
            return;
        }

        adView.pause();
    }

    @Override
    public void rebuildRequest() {

        Bundle extras = new Bundle();
        extras.putString("npa", Settings.getInstance().getNonPersonalizedAdsStr());

        // The request is replaced, not changed in place, so the current ad preference takes effect
        // on the next initAD.
        adRequest = new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    @Override
    public void resumeAd() {

        if (adView == null) {
            return;
        }

        // A banner hidden by hideAdView stays paused on resume.
        if (adView.getVisibility() == View.VISIBLE) {
            adView.resume();
        }
    }

    @Override
    public void showAdView() {
        if (adView == null) {
            return;
        }

        adView.setVisibility(View.VISIBLE);
    }

}
