/*
 * Adds a navigation drawer to the fragment navigator. While only the root fragment is showing, the
 * toolbar carries a drawer toggle; once a fragment is stacked above it, the drawer is locked
 * closed and the toolbar shows a back arrow. mDrawerEnabled records which of the two modes is
 * applied, and setDrawerEnabled is the switch between them, doing nothing when the flag already
 * matches. Opening a fragment sets up its toolbar at once and commits it to the container 250 ms
 * later. postOpen then hides the fragment beneath it, pauses sound and re-locks the drawer.
 */
package org.soldalio.newbible.activity.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.DrawerOpenedEvent;
import org.soldalio.newbible.event.OnOpenFragmentEvent;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.fragment.LeftMenuFragment;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentDrawerNavigatorActivity extends BaseFragmentNavigatorActivity {

    protected DrawerLayout mDrawerLayout;
    protected ActionBarDrawerToggle mDrawerToggle;

    /**
     * Starts false and must mirror the applied mode, because setDrawerEnabled returns early
     * whenever the requested value equals it.
     */
    protected boolean mDrawerEnabled;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main_drawer;
    }

    @Override
    protected void initActions() {
        // More than one back stack entry at this point (for example after recreation) starts the
        // toolbar in back-arrow mode. Otherwise a toggle is built, but initDrawer leaves
        // mDrawerEnabled false, so a later setDrawerEnabled(true) still runs and builds it again.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.initActions();
        } else {
            initDrawer(mToolbar);
        }
    }

    @Override
    protected void mapViews() {
        super.mapViews();
        mDrawerLayout = findViewById(R.id.drawerLayout);
    }

    protected void initDrawer(final Toolbar toolbar) {
        // The new toggle takes the place of the last one among the drawer listeners.
        if (mDrawerToggle != null) {
            mDrawerLayout.removeDrawerListener(mDrawerToggle);
        }
        mDrawerToggle = new ActionBarDrawerToggle(BaseFragmentDrawerNavigatorActivity.this, mDrawerLayout, toolbar, R.string.drawer_open,
                R.string.drawer_close) {
            @Override
            public void onDrawerOpened(@NonNull final View drawerView) {
                super.onDrawerOpened(drawerView);
                // Waits 400 ms after the drawer opens before hiding the keyboard and posting
                // DrawerOpenedEvent(true).
                drawerView.postDelayed(() -> {
                    hideKeyboard();
                    EventBus.getDefault()
                            .post(new DrawerOpenedEvent(true));
                }, 400);
            }
        };
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        setDrawerColor();
        final LeftMenuFragment leftMenu = (LeftMenuFragment) getSupportFragmentManager().findFragmentById(R.id.left_drawer);
        if (leftMenu != null) {
            leftMenu.setNavigationHandler(this);
        }
    }

    /**
     * Runs right after the delayed commit, so the new fragment is already on the back stack; the
     * fragment under it is hidden a further 100 ms later.
     */
    private void postOpen() {
        hideLastFragment(100);
        SoundHelper.getInstance()
                .pause();
        // Re-applies back-arrow mode in case a call made between scheduling and commit switched it
        // back on, such as the setDrawerEnabled(true) at the end of openRootFragment.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            setDrawerEnabled(mToolbar, false);
        }
        setDrawerColor();
    }

    /**
     * Does nothing before any toggle exists; otherwise it picks the arrow colour from the
     * day/night setting each time the mode changes.
     */
    private void setDrawerColor() {
        if (mDrawerToggle == null) {
            return;
        }
        final int colorId = Settings.getInstance()
                .isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        mDrawerToggle.getDrawerArrowDrawable()
                .setColor(ContextCompat.getColor(this, colorId));
    }

    @Override
    public void lockDrawer(boolean isLockedClose) {
        if (isLockedClose) {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    /**
     * With mDrawerEnabled true, the flag becomes false and setDrawerEnabled(toolbar, true) passes
     * its guard, builds a toggle on the new toolbar and sets the flag back to true.
     */
    @Override
    public void bindCustomToolbar(Toolbar toolbar) {
        // Flip the flag first so the current drawer state is re-applied to the new toolbar
        final boolean enabled = mDrawerEnabled;
        mDrawerEnabled = !enabled;
        setDrawerEnabled(toolbar, enabled);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // The toggle is null when initActions took the back-arrow path.
        if (mDrawerToggle != null) {
            mDrawerToggle.syncState();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (mDrawerToggle != null) {
            mDrawerToggle.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void closeFragment(BaseFragment baseFragment) {
        // Two entries means closing this one leaves only the root, so drawer mode is restored
        // before the pop.
        if (getSupportFragmentManager().getBackStackEntryCount() == 2) {
            setDrawerEnabled(mToolbar, true);
        }
        super.closeFragment(baseFragment);
    }

    @Override
    public void openFragment(Class fragmentClass, boolean addToBackStack, Bundle arguments) {
        // Enabling here and disabling in the four-argument overload rebuilds the toggle on
        // mToolbar before switching it to back-arrow mode.
        setDrawerEnabled(mToolbar, true);
        doOpenFragment(fragmentClass, addToBackStack, arguments);
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }
    }

    /**
     * Subclasses can override this step; by default it opens without a fade.
     */
    protected void doOpenFragment(Class fragmentClass, boolean addToBackStack, Bundle arguments) {
        openFragment(fragmentClass, addToBackStack, arguments, false);
    }

    @Override
    public void openFragment(Class fragmentClass, boolean addToBackStack, Bundle arguments, boolean withFade) {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START) && mDrawerLayout.isShown()) {
            closeNavigationDrawer();
        }
        try {
            // newInstance needs an accessible no-argument constructor. Any failure here is
            // swallowed and nothing opens, but the event at the end of the method is still posted.
            final BaseFragment targetFragment = (BaseFragment) fragmentClass.newInstance();
            targetFragment.setHasOptionsMenu(true);
            targetFragment.setArguments(arguments);
            targetFragment.setNavigationHandler(this);
            targetFragment.initToolbar(mToolbar);
            targetFragment.updateToolbarState();

            setDrawerEnabled(mToolbar, false);

            // The fragment is configured now, but it only enters the container 250 ms later.
            // commitAllowingStateLoss lets that commit go through even if state has already been
            // saved.
            new Handler().postDelayed(() -> {
                try {
                    final FragmentManager fm = getSupportFragmentManager();
                    final FragmentTransaction transaction = fm.beginTransaction();
                    if (withFade) {
                        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
                    }
                    // The same string tags the fragment and names its back stack entry, which the
                    // base class's tag lookups depend on.
                    final String tag = getTag(targetFragment);
                    transaction.add(R.id.container, targetFragment, tag);
                    if (addToBackStack) {
                        transaction.addToBackStack(tag);
                    }
                    transaction.commitAllowingStateLoss();
                    postOpen();
                } catch (Exception ignored) {
                }
            }, 250);
        } catch (Exception ignored) {
        }
        // Posted 1500 ms after every call, whether or not the fragment opened.
        new Handler().postDelayed(() -> EventBus.getDefault().post(new OnOpenFragmentEvent()), 1500);
    }

    @Override
    public void openRootFragment(Class fragmentClass, Bundle arguments) {
        super.openRootFragment(fragmentClass, arguments);
        setDrawerEnabled(mToolbar, true);
    }

    protected void setDrawerEnabled(Toolbar toolbar, boolean enabled) {
        if (mDrawerEnabled == enabled) {
            return;
        }

        if (enabled) {
            // Each call builds a new toggle bound to the given toolbar in place of the last one.
            initDrawer(toolbar);
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(true);
                mDrawerToggle.syncState();
            }
        } else {
            if (mDrawerToggle != null) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                mDrawerToggle.onDrawerStateChanged(DrawerLayout.STATE_IDLE);
                mDrawerToggle.setDrawerIndicatorEnabled(false);
                mDrawerToggle.syncState();
            }
            // The back arrow is installed even when no toggle exists; tapping it goes through
            // onBackPressed, so the listener and the fragment's onClose get the first say.
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
        mDrawerEnabled = enabled;
        setDrawerColor();
    }

    protected void setDrawerEnabled(boolean enabled) {
        setDrawerEnabled(mToolbar, enabled);
    }

    @Override
    public void closeNavigationDrawer() {
        if (mDrawerLayout == null) {
            return;
        }
        // Animated close of the left drawer view; calls made before mapViews are ignored.
        mDrawerLayout.closeDrawer(findViewById(R.id.left_drawer), true);
    }

}
