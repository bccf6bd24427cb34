/*
 * Manages a stack of BaseFragment screens inside one container and serves as their
 * NavigationHandler. onCreate inflates the subclass layout, maps views and sets up toolbar
 * actions, then either rewires restored fragments or opens the subclass default. Each back stack
 * entry is named with the tag of the fragment it added, so the top entry's name finds the visible
 * fragment and the entry below it finds the one to show or hide. A back press goes first to an
 * optional BackPressedListener and then to the top fragment's onClose. closeFragment performs the
 * actual pop through the platform back handling. The activity is registered on the default
 * EventBus from onStart to onStop.
 */
package org.soldalio.newbible.activity.base;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.holybible.nivbible.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragmentNavigatorActivity extends AppCompatActivity implements BaseFragment.NavigationHandler {

    protected String mTAG = getClass().getSimpleName();

    protected Toolbar mToolbar;
    protected ViewGroup mContentContainer;
    private View progressView;
    /**
     * May be null; when set, it can swallow a back press before any fragment sees it.
     */
    protected BackPressedListener backPressedListener;

    protected abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the layout cannot be set, the activity finishes and none of the view or fragment
        // setup runs.
        try {
            setContentView(getContentViewId());
        } catch (Exception e) {
            finish();
            return;
        }

        mapViews();
        initActions();

        // A non-empty saved bundle means the FragmentManager brought the fragments back during
        // super.onCreate, so they are rewired instead of opened again.
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            restoreFragments();
        } else {
            openDefaultFragment();
        }
    }

    protected void initActions() {
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        mToolbar.setNavigationOnClickListener(view -> {
            hideKeyboard();
            onBackPressed();
        });
    }

    protected void mapViews() {
        mContentContainer = findViewById(R.id.container);
        mToolbar = findViewById(R.id.toolbar);
        progressView = findViewById(R.id.progressView);

        mContentContainer.setBackgroundColor(ContextCompat.getColor(BaseFragmentNavigatorActivity.this,
                Settings.getInstance().isDayMode() ? R.color.window_background : R.color.window_background_n));
    }

    protected abstract void openDefaultFragment();

    @Override
    public abstract void openFragment(Class fragmentClass, boolean addToBackStack, Bundle arguments);

    /**
     * Restored fragments are new instances, so their handler, toolbar binding and toolbar state
     * must be set again.
     */
    protected void restoreFragments() {
        final FragmentManager fm = getSupportFragmentManager();
        List<Fragment> fragmentList = fm.getFragments();
        for (Fragment fragment : fragmentList) {
            if (fragment instanceof BaseFragment) {
                ((BaseFragment)fragment).setNavigationHandler(this);
                ((BaseFragment)fragment).initToolbar(mToolbar);
                ((BaseFragment)fragment).updateToolbarState();
            }
        }

        final FragmentTransaction transaction = fm.beginTransaction();
        // Hides every entry except the top one. With 3 entries, i runs over 0 and 1, leaving entry
        // 2 visible.
        for (int i = 0; i < fm.getBackStackEntryCount() - 1; i++) {
            transaction.hide(fm.findFragmentByTag(fm.getBackStackEntryAt(i)
                    .getName()));
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards the result to every attached fragment and skips null slots.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null) {
                f.onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backPressedListener != null) {
            if (this.backPressedListener.skipBackPressed()) {
                return;
            }
        }

        final FragmentManager fm = getSupportFragmentManager();
        // With one entry or none, back finishes the activity instead of removing the root
        // fragment.
        if (fm.getBackStackEntryCount() <= 1) {
            finish();
        } else {
            final FragmentManager.BackStackEntry backEntry = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1);

            final String name = backEntry.getName();
            // The top entry's name is its fragment's tag. Nothing is popped here; the fragment's
            // onClose decides what happens.
            final Fragment f = fm.findFragmentByTag(name);
            if (f instanceof BaseFragment) {
                ((BaseFragment) f).onClose();
            }
        }
    }

    @Override
    public void closeFragment(BaseFragment baseFragment) {
        try {
            // Shows and refreshes the fragment under the top one before the pop. Errors are
            // ignored so the pop below still runs.
            updateFromBackPressed();
            hideKeyboard();
        } catch (Exception ignored) {
        }
        // The platform back handling pops the top back stack entry.
        super.onBackPressed();
    }

    protected String getTag(Fragment fragment){
        // The class name plus hashCode gives two instances of the same class different tags and
        // back stack names.
        return fragment.getClass().getSimpleName() + "_" + fragment.hashCode();
    }

    @Override
    public void openRootFragment(Class fragmentClass, Bundle arguments) {
        try {
            final FragmentManager fm = getSupportFragmentManager();
            // popBackStack is asynchronous, so the entry count and indices stay fixed during the
            // loop and every entry is queued for removal.
            for (int i = 0; i < fm.getBackStackEntryCount(); ++i) {
                fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        } catch (Exception ignored) {
        }
        // The new root goes onto the back stack as its only entry, which onBackPressed treats as
        // the last screen.
        openFragment(fragmentClass, true, arguments);
    }

    protected void updateFromBackPressed() {
        final FragmentManager fm = getSupportFragmentManager();
        // Index count minus 2 is the entry just below the top, the fragment that becomes visible
        // after the pop.
        if (fm.getBackStackEntryCount() > 1) {
            String tag = fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2)
                    .getName();
            Fragment fr = fm.findFragmentByTag(tag);
            if (fr instanceof BaseFragment) {
                ((BaseFragment) fr).onResumeFromBackStack();
                ((BaseFragment) fr).initToolbar(mToolbar);
                ((BaseFragment) fr).updateToolbarState();
            }
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fr);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * After the delay, hides the fragment just below the top. Nothing happens if the activity is
     * finishing or only one entry exists.
     */
    protected void hideLastFragment(final long delay) {
        new Handler().postDelayed(() -> {
            if (isFinishing()) {
                return;
            }
            try {
                final FragmentManager fm = getSupportFragmentManager();
                if (fm.getBackStackEntryCount() > 1) {
                    final String tag = getSupportFragmentManager().getBackStackEntryAt(fm.getBackStackEntryCount() - 2)
                            .getName();
                    final Fragment fr = fm.findFragmentByTag(tag);
                    final FragmentTransaction transaction = fm.beginTransaction();
                    transaction.hide(fr);
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception ignored) {
            }
        }, delay);
    }

    @Override
    public void setToolbarMode(ToolbarMode mode) {
        // The container's layout params must be RelativeLayout.LayoutParams, or this cast throws.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentContainer.getLayoutParams();
        switch (mode) {
            case OVER:
                // OVER sets the top margin to the theme's action bar height, placing content below
                // the toolbar. OVERLAP sets it to 0 so content runs under the toolbar.
                TypedArray abStyledAttributes = obtainStyledAttributes(new int[]{R.attr.actionBarSize});
                params.topMargin = abStyledAttributes.getDimensionPixelSize(0, 0);
                abStyledAttributes.recycle();
                break;
            case OVERLAP:
                params.topMargin = 0;
                break;
        }
        mContentContainer.requestLayout();
        mContentContainer.invalidate();
    }

    @Override
    public void setBackPressedListener(BackPressedListener backPressedListener) {
        this.backPressedListener = backPressedListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object o) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault()
                .register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault()
                .unregister(this);
        super.onStop();
    }

    protected void hideKeyboard() {
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When nothing has focus there is no window token to hide the keyboard from.
        if (getCurrentFocus() == null) {
            return;
        }
        final IBinder windowToken = getCurrentFocus().getWindowToken();
        if (windowToken == null) {
            return;
        }
        imm.hideSoftInputFromWindow(windowToken, 0);
    }

    @Override
    public void showProgress() {
        // Checked before posting and again inside the runnable, since the activity may start
        // finishing in between. The same applies in hideProgress.
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (this.isFinishing()) {
                return;
            }
            progressView.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void hideProgress() {
        if (this.isFinishing()) {
            return;
        }
        runOnUiThread(() -> {
            if (this.isFinishing()) {
                return;
            }
            progressView.setVisibility(View.GONE);
        });
    }
}
