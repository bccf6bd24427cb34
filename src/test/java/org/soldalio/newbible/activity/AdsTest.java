/*
 * Tests the ad strip and the remove-ads purchase in MainActivity. Billing.setPaid sets the store's
 * answer, and unpay() resets it after each test. The paid state is checked through the views and
 * through Settings, and also after a fresh start.
 */
package org.soldalio.newbible.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.soldalio.newbible.ad.UnifiedNativeAdViewHolder;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.util.Settings;

import standin.Billing;

/**
 * The ad strip shows a native ad; "remove ads" keeps it while the store answers unpaid, and a paid
 * answer removes the ads and the menu item for good.
 */
public class AdsTest extends ShellTestBase {

    /**
     * The product id that Billing is told is paid or unpaid. It must be the id the app asks the
     * store about.
     */
    private static final String PRODUCT = "nivbible_withoutads";

    @After
    public void unpay() throws Exception {
        // The paid flag is set through a static call, so it would carry into later tests without
        // this reset.
        Billing.setPaid(PRODUCT, false);
    }

    private void assertAds(int visibility) {
        // The ad container and the menu item must always share one visibility.
        assertEquals(visibility, activity.findViewById(R.id.adContainer).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.menuNoAdView).getVisibility());
    }

    @Test
    public void removeAdsStaysUnpaidUntilTheStoreSaysPaid() throws Exception {
        startMain();
        assertAds(View.VISIBLE);
        assertEquals("Advertisement", ((TextView) activity.findViewById(R.id.appinstall_headline)).getText().toString());

        tapToolbarNavigation();
        // The first click happens while the store still answers unpaid, so the ads and the flag
        // stay as they were.
        click(R.id.menuNoAdView);
        assertAds(View.VISIBLE);
        assertFalse(Settings.getInstance().isNoAdvertising());

        Billing.setPaid(PRODUCT, true);
        // The same click with a paid answer hides both views and sets the no-ads setting.
        click(R.id.menuNoAdView);
        assertAds(View.GONE);
        assertTrue(Settings.getInstance().isNoAdvertising());

        // Destroying and starting a new MainActivity shows that the setting survives a restart,
        // not just the current screen.
        controller.pause().stop().destroy();
        startMain();
        assertAds(View.GONE);
    }

    /** The switch re-themes the shown ad before the next one loads: the stars shown carry its rating. */
    @Test
    public void aRatedAdKeepsItsStarsWhenDayAndNightSwitch() throws Exception {
        startMain();
        // This assumes the native ad view is the container's first child.
        NativeAdView adView = (NativeAdView) ((ViewGroup) activity.findViewById(R.id.adContainer)).getChildAt(0);
        // Binds an ad that has a 4.5 star rating into the shown view before the theme switch.
        UnifiedNativeAdViewHolder.updateView(adView, new NativeAd("Rated", "Open") {
            @Override
            public Double getStarRating() {
                return 4.5;
            }
        });
        Settings.getInstance().changeDayMode();
        // The event makes the activity re-theme. The night star bar must then exist and carry the
        // same rating.
        EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
        RatingBar stars = activity.findViewById(R.id.appinstall_stars_night);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // A delta of 0 is enough because 4.5 is exact in float.
        assertEquals(4.5f, stars.getRating(), 0f);
    }
}
