/*
 * Builds the navigation drawer menu and turns each item click into navigation, a purchase request,
 * the share dialog or a day/night switch. initActions sets listeners and applies images and colors
 * based on the current day or night mode. Navigation goes through onMenuClick. It clears the back
 * stack and the daily reading cache, then either just closes the drawer when the requested
 * fragment class is already in R.id.container, or asks the navigation handler to open it. Two
 * EventBus subscriptions keep the no-ad item's visibility in step with purchase state. A day/night
 * switch flips the setting, then re-runs initActions after a delay so every mode-dependent color
 * is applied again.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.dialog.ShareAppDialog;
import org.soldalio.newbible.event.HideAdEvent;
import org.soldalio.newbible.event.PurchaseNoAdEvent;
import org.soldalio.newbible.event.ReopenBaseFragmentEvent;
import org.soldalio.newbible.event.UpdateAdMenuEvent;
import org.soldalio.newbible.service.BackStackService;
import org.soldalio.newbible.service.db.cache.DailyReadingCache;
import org.soldalio.newbible.util.BitmapSpanUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class LeftMenuFragment extends BaseFragment {

    @BindView(R.id.itemsContainer)
    View itemsContainer;

    @BindView(R.id.menuNoAdView)
    View menuNoAdView;

    @BindView(R.id.menuReadingPlanView)
    View menuReadingPlanView;

    @BindView(R.id.menuDailyVerseView)
    View menuDailyVerseView;

    @BindView(R.id.menuFavoritesView)
    View menuFavoritesView;

    @BindView(R.id.menuCommonNotesView)
    View menuCommonNotesView;

    @BindView(R.id.menuDayNightView)
    View menuDayNightView;

    @BindView(R.id.menuSettingsView)
    View menuSettingsView;

    @BindView(R.id.menuStatisticsView)
    View menuStatisticsView;

    @BindView(R.id.menuSynchronizationView)
    View menuSynchronizationView;

    @BindView(R.id.menuShareView)
    View menuShareView;

    @BindView(R.id.menuFeedbackView)
    View menuFeedbackView;

    @BindView(R.id.photoMenuImageView)
    ImageView photoMenuImageView;

    @BindView(R.id.crossImage)
    ImageView crossImage;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_menu;
    }

    @Override
    protected void initActions() {
        // Visibility comes from settings.isShowAdvertisingMenu(), so calling initActions again
        // after a mode switch also refreshes this item.
        updateAdMenuState();

        // Share and synchronization are forced visible on every run, whatever the layout declares.
        menuShareView.setVisibility(View.VISIBLE);
        menuSynchronizationView.setVisibility(View.VISIBLE);

        // This only posts a purchase request carrying the product id; the bus subscriber that
        // handles it does the purchase.
        menuNoAdView.setOnClickListener(v -> {
            EventBus.getDefault().post(new PurchaseNoAdEvent("nivbible_withoutads"));
        });

        menuReadingPlanView.setOnClickListener(v -> {
            onMenuClick(DailyReadingFragment.class);
        });

        menuDailyVerseView.setOnClickListener(v -> {
            onMenuClick(DailyVerseFragment.class);
        });

        menuFavoritesView.setOnClickListener(v -> {
            onMenuClick(FoldersListFragment.class);
        });

        menuCommonNotesView.setOnClickListener(v -> {
            onMenuClick(NotesListFragment.class);
        });

        menuDayNightView.setOnClickListener(v -> {
            onDayNightClick();
        });

        menuSettingsView.setOnClickListener(v -> {
            onMenuClick(SettingsFragment.class);
        });

        menuStatisticsView.setOnClickListener(v -> {
            onMenuClick(StatisticsFragment.class);
        });

        menuSynchronizationView.setOnClickListener(v -> {
            onMenuClick(SynchronizationFragment.class);
        });

        // The drawer is closed before the dialog opens, using the host activity; unlike the other
        // items, this does not clear the back stack.
        menuShareView.setOnClickListener(v -> {
            mNavigationHandler.closeNavigationDrawer();
            ShareAppDialog.show(getActivity());
        });

        menuFeedbackView.setOnClickListener(v -> {
            onMenuClick(FeedbackFragment.class);
        });

        // Image, cross tint and title color all branch on the same isDayMode() flag, so after
        // onDayNightClick re-runs this method they all match the new mode.
        photoMenuImageView.setImageResource(settings.isDayMode() ? R.drawable.menu_day_image: R.drawable.menu_night_image);

        ColorUtil.getInstance().setColorState(crossImage, settings.isDayMode() ? R.color.menu_cross : R.color.menu_cross_n);
        ColorUtil.getInstance().setTextColor(titleTextView, settings.isDayMode() ? R.color.menu_title_text : R.color.menu_title_text_n);

        updateSettingsColor();
    }

    /**
     * Hides the item unconditionally without reading settings; UpdateAdMenuEvent instead re-reads
     * the setting and may show it again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HideAdEvent event){
        menuNoAdView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAdMenuEvent event){
        updateAdMenuState();
    }

    /**
     * Applies icon mode color to every clickable item except the no-ad one, then applies text
     * color to everything under itemsContainer.
     */
    @Override
    protected void updateSettingsColor() {
        ColorUtil.prepareIconModeColor(menuReadingPlanView);
        ColorUtil.prepareIconModeColor(menuDailyVerseView);
        ColorUtil.prepareIconModeColor(menuFavoritesView);
        ColorUtil.prepareIconModeColor(menuCommonNotesView);
        ColorUtil.prepareIconModeColor(menuDayNightView);
        ColorUtil.prepareIconModeColor(menuSettingsView);
        ColorUtil.prepareIconModeColor(menuStatisticsView);
        ColorUtil.prepareIconModeColor(menuSynchronizationView);
        ColorUtil.prepareIconModeColor(menuShareView);
        ColorUtil.prepareIconModeColor(menuFeedbackView);

        SettingsTextStyleUtil.prepareSettingsTextColor(itemsContainer);
    }

    /**
     * The drawer starts closing first and the mode is flipped next; the bitmap cache is cleared so
     * images drawn for the old mode are not reused.
     */
    private void onDayNightClick() {
        mNavigationHandler.closeNavigationDrawer();
        settings.changeDayMode();
        BitmapSpanUtil.getInstance().clearBitmapCache();
        // Reapply colors after the drawer has started closing
        photoMenuImageView.postDelayed(() -> {
            // After 300 ms the background is updated, the base fragment is asked to reopen, and
            // initActions re-runs, which also re-sets listeners (each one replaces the old).
            updateBackgroundColor();
            EventBus.getDefault().post(new ReopenBaseFragmentEvent(true));
            initActions();
        }, 300);
    }

    private void updateAdMenuState() {
        menuNoAdView.setVisibility(settings.isShowAdvertisingMenu() ? View.VISIBLE : View.GONE);
    }

    private Fragment getOpenFragment() {
        // May be null when the container is empty; isInstance(null) is false, so onMenuClick then
        // opens the fragment.
        return getFragmentManager().findFragmentById(R.id.container);
    }

    private void clearBackStack(){
        BackStackService.getInstance().clear();
        DailyReadingCache.clear();
    }

    /**
     * Opens the fragment without the fade animation.
     */
    private void onMenuClick(Class fragmentClass) {
        onMenuClick(fragmentClass, false);
    }

    private void onMenuClick(Class fragmentClass, boolean withFade) {
        // Clearing happens even when the requested fragment is already showing, so a tap on the
        // current item still resets history.
        clearBackStack();
        if (fragmentClass.isInstance(getOpenFragment())) {
            mNavigationHandler.closeNavigationDrawer();
        } else {
            mNavigationHandler.openFragment(fragmentClass, true, null, withFade);
        }
    }

}
