/*
 * Binds a NativeAd to an inflated NativeAdView and applies day or night styling. updateView first
 * restyles the view from the current theme and registers its asset views with the NativeAdView.
 * With a null ad it stops there, which updateDayNight uses to recolour a view that is already
 * bound without touching its content. With an ad, it fills the headline, call to action, icon,
 * store, rating and advertiser, hiding each missing part. Last, it attaches the ad to the view.
 */
package org.soldalio.newbible.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

public abstract class UnifiedNativeAdViewHolder extends AdViewService {

    /**
     * Expects the ad_unified layout, because every asset view is looked up by its id there and
     * used without a null check, apart from the label.
     */
    public static void updateView(NativeAdView adView, NativeAd nativeAd) {

        AdViewService.prepareAdBackground(adView);

        TextView headlineView = adView.findViewById(R.id.appinstall_headline);
        Button call_to_action = adView.findViewById(R.id.appinstall_call_to_action);
        TextView store = adView.findViewById(R.id.appinstall_store);

        TextView adTextContainer = adView.findViewById(R.id.adTextContainer);
        View ratingContainer = adView.findViewById(R.id.ratingContainer);
        View emptyAdTextContainer = adView.findViewById(R.id.emptyAdTextContainer);

        AppCompatRatingBar stars = adView.findViewById(R.id.appinstall_stars_day);
        AppCompatRatingBar stars_night = adView.findViewById(R.id.appinstall_stars_night);
        RatingBar stars_19 = adView.findViewById(R.id.appinstall_stars_19);

        final boolean isNight = !Settings.getInstance().isDayMode();
        final Context context = adView.getContext();

        AdViewService.prepareAdTextContainer(adTextContainer);

        headlineView.setTextColor(AdViewService.getColor(context, isNight ?
                R.color.ad_content_night_headline : R.color.ad_content_day_headline));
        call_to_action.setBackgroundResource(isNight ?
                R.drawable.button_ad_install_night_selector : R.drawable.button_ad_install_day_selector);
        call_to_action.setTextColor(AdViewService.getColor(context, isNight ?
                R.color.ad_install_night_call_to_action_text : R.color.ad_install_day_call_to_action_text));
        store.setTextColor(AdViewService.getColor(context, isNight ?
                R.color.ad_content_night_store : R.color.ad_content_day_store));

        // Only the bar for the current theme is visible; the stars_19 bar is always hidden.
        stars.setVisibility(isNight ? View.GONE : View.VISIBLE);
        stars_night.setVisibility(isNight ? View.VISIBLE : View.GONE);
        stars_19.setVisibility(View.GONE);
        // Registers the bar for the current theme. setRating below fills both bars, so the other
        // one shows the rating too once updateDayNight makes it visible.
        adView.setStarRatingView(isNight ? stars_night : stars);

        // The size is in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a second
        // time.
        int size = adView.getContext().getResources().getDimensionPixelSize(R.dimen.ad_headline_text_size_normal);
        headlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        adView.setHeadlineView(headlineView);
        adView.setCallToActionView(call_to_action);
        adView.setStoreView(store);
        adView.setAdvertiserView(adTextContainer);
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        // On a restyle-only call, the texts, icon, rating and the visibility of the rating and
        // advertiser rows set by the earlier binding stay as they were.
        if(nativeAd == null){
            return;
        }

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        Drawable icon = null;

        NativeAd.Image iconImage;
        // The icon is preferred; otherwise the first of the ad's images stands in. With neither,
        // icon stays null.
        if (nativeAd.getIcon() != null) {
            iconImage = nativeAd.getIcon();
            icon = iconImage.getDrawable();
        } else if (!nativeAd.getImages().isEmpty()) {
            iconImage = nativeAd.getImages().get(0);
            icon = iconImage.getDrawable();
        }

        // Without a drawable, the icon's URI is tried. INVISIBLE, unlike GONE, keeps the icon's
        // space in the layout.
        if (icon != null) {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(icon);
        } else if (nativeAd.getIcon() != null && nativeAd.getIcon().getUri() != null) {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageURI(nativeAd.getIcon().getUri());
        } else {
            adView.getIconView().setVisibility(View.INVISIBLE);
        }

        // A missing store is also made INVISIBLE, keeping its space.
        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // Ratings below 0.5 are hidden: 0.4 removes the rating row, while 4.5 shows it. Both bars
        // get the value so that either can be shown after a theme change.
        if (nativeAd.getStarRating() == null || nativeAd.getStarRating().floatValue() < 0.5) {
            adView.getStarRatingView().setVisibility(View.GONE);
            ratingContainer.setVisibility(View.GONE);
        } else {
            stars.setRating(nativeAd.getStarRating().floatValue());
            stars_night.setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
            ratingContainer.setVisibility(View.VISIBLE);
        }

        // With no advertiser, an empty placeholder takes the label's place.
        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
            emptyAdTextContainer.setVisibility(View.VISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
            emptyAdTextContainer.setVisibility(View.GONE);
        }

        // The ad is attached only after every asset view has been registered and filled.
        adView.setNativeAd(nativeAd);
    }

   /**
    * Passes a null ad, so only the colours and star bar visibility follow the current theme.
    */
   static void updateDayNight(NativeAdView v) {
        UnifiedNativeAdViewHolder.updateView(v, null);
    }
}
