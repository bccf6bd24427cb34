/*
 * Base of the screens that carry the ad strip. mapViews wires the native ad into the ad container,
 * and onResume reloads it. A failed native load calls showBanner, which builds the banner; the
 * banner's load results come back through the AdHolderListener methods. The nativeAd flag is
 * static, so one native failure switches every later screen in the process to the banner. A
 * purchase event runs billing, and on success it saves the no-ads setting and hides both ad kinds.
 */
package org.soldalio.newbible.activity;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.holybible.nivbible.R;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.ad.AdHolder;
import org.soldalio.newbible.ad.AdHolderImpl;
import org.soldalio.newbible.ad.AdHolderListener;
import org.soldalio.newbible.ad.NativeAdsUnifiedImpl;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;

import standin.Billing;

/**
 * Shows the ad strip under the screens: a native ad themed for day or night, or the banner once a
 * native ad fails to load. A paid "remove ads" purchase hides both for good.
 */
public abstract class AdsActivity extends LeftMenuActivity implements AdHolderListener {

    /** The countries of the European Economic Area, where personalised ads need consent. */
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK",
            "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK",
            "SI", "ES", "SE", "IS", "LI", "NO");

    /**
     * Shared by all screens: once false, it stays false for the rest of the process.
     */
    private static boolean nativeAd = true;
    private final AdHolder adHolder = new AdHolderImpl();
    private final NativeAdsUnifiedImpl nativeAds = new NativeAdsUnifiedImpl();
    private FrameLayout adContainer;

    public static boolean isNativeAd() {
        return nativeAd;
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        adContainer = findViewById(R.id.adContainer);
        nativeAds.initialize(adContainer);
        // The native ads call showBanner through this listener, which moves this and every later
        // screen to the banner.
        nativeAds.setListener(this::showBanner);
        // A screen opened after an earlier native failure goes straight to the banner without
        // trying native ads.
        if (!isNativeAd()) showBanner();
    }

    /**
     * Personalised ads in the EEA need a consent that the app does not ask for, so only requests
     * from a known location outside it may be personalised. The location is the mobile network's
     * country, else the locale's.
     */
    protected void checkRequestLocationInEeaOrUnknown() {
        TelephonyManager telephony = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        if (TextUtils.isEmpty(country)) country = Locale.getDefault().getCountry();
        // The ISO code is upper-cased before the lookup because the list holds upper-case codes.
        // For example, "de" becomes "DE", which is listed, so ads are not personalised; "us" gives
        // true; an empty country gives false.
        settings.setPersonalizedAds(!TextUtils.isEmpty(country) && !EEA_COUNTRIES.contains(country.toUpperCase(Locale.US)));
        // Both ad paths are reset so that their next requests use the new personalisation setting.
        adHolder.rebuildRequest();
        nativeAds.clearLastTimerUpdate();
    }

    /**
     * Reloads the native ad (at most every 30 s, or at once after a day/night switch, in the new
     * colours), or resumes the banner.
     */
    protected void resumeAds() {
        if (isNativeAd()) {
            nativeAds.updateDayNightMode();
            nativeAds.refreshAd(this);
        } else {
            adHolder.resumeAd();
        }
    }

    private void showBanner() {
        // The flag is cleared before the no-ads check, so even a paid user's later screens never
        // try native ads again.
        nativeAd = false;
        if (settings.isNoAdvertising()) return;
        adHolder.createAd(this);
        adHolder.initAD(this);
    }

    @Override
    public void addView(AdView adView) {
        // Clears whatever is in the container, such as the native ad view, before the banner goes
        // in.
        adContainer.removeAllViews();
        adContainer.addView(adView);
        adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad() {
        adHolder.hideAdView();
    }

    @Override
    public void onAdLoaded() {
        adHolder.showAdView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PurchaseNoAdEvent event) {
        // The callback receives whether the purchase went through. On success, the setting is
        // saved before the ads are torn down, and HideAdEvent tells other listeners. On failure,
        // UpdateAdMenuEvent is posted so the menu can refresh.
        Billing.purchase(event.getProductId(), paid -> {
            if (paid) {
                settings.setNoAdvertising(true);
                settings.save();
                adHolder.destroyAd();
                nativeAds.hideView(2);
                adContainer.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideAdEvent());
            } else {
                EventBus.getDefault().post(new UpdateAdMenuEvent());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAds();
    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity's own pause.
        adHolder.pauseAd();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The banner is destroyed before the activity is, so it is released with the screen.
        adHolder.destroyAd();
        super.onDestroy();
    }
}
