/*
 * Base class for the app's fragments. onCreateView inflates the subclass layout in a themed
 * context, paints the background from Settings and binds views with ButterKnife. Then
 * onActivityCreated calls the subclass's initActions, so bound fields are ready there. While the
 * fragment is started it is registered on EventBus, so a SettingsChangeEvent re-applies the
 * colours. A host sets the NavigationHandler through setNavigationHandler, and initToolbar and
 * onClose need it to be set first. Rx work added through addDisposable ends in onDestroyView.
 */
package org.soldalio.newbible.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.soldalio.newbible.event.SettingsChangeEvent;
import org.soldalio.newbible.service.PowerManagerService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseFragment extends Fragment {
    protected Settings settings = Settings.getInstance();
    protected Toolbar mToolbar;
    protected View mToolbarShadow;
    protected NavigationHandler mNavigationHandler;
    /**
     * When true, onDestroyView leaves both the back-pressed listener and mNavigationHandler in
     * place.
     */
    private boolean subFragment = false;

    /**
     * The field is final and is disposed in onDestroyView. In RxJava, a disposed
     * CompositeDisposable disposes anything added to it later straight away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseFragment() {
    }

    private void disposablesDispose() {
        disposables.dispose();
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    protected int getBackgroundColor() {
        return settings.getPageBgColor();
    }

    /**
     * Returns 0 when the fragment is not attached, because getResources() throws in that state.
     */
    protected int getDimenPixelSize(@DimenRes int id) {
        if (!isAdded()) {
            return 0;
        }

        return getResources().getDimensionPixelSize(id);
    }

    @StyleRes
    protected int getFragmentTheme() {
        return R.style.FragmentMaterialStyle;
    }

    protected abstract int getLayoutResourceId();

    protected int getStatusBarColor() {
        return settings.isDayMode() ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
    }

    protected int getToolBarBackgroundResource() {
        return ColorUtil.getToolBarBackgroundResource();
    }

    protected void hideKeyBoard() {
        if (getView() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        }
    }

    /**
     * Runs from onActivityCreated, which comes after onCreateView has inflated and bound the view.
     */
    protected abstract void initActions();

    public void initToolbar(Toolbar toolbar) {
        mToolbar = toolbar;
        if (mToolbar == null) {
            return;
        }
        mToolbar.getMenu().clear();
        mToolbar.setBackgroundResource(getToolBarBackgroundResource());
        prepareToolbar();
        mToolbarShadow = ((ViewGroup) mToolbar.getParent()).findViewById(R.id.toolbarShadow);
        setToolbarShadowVisibility(true);
        mNavigationHandler.setToolbarMode(NavigationHandler.ToolbarMode.OVER);
        mToolbar.setVisibility(View.VISIBLE);
    }

    public boolean isSubFragment() {
        return subFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initActions();
    }

    public void onClose() {
        mNavigationHandler.closeFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        try {
            // A theme id of 0 or less keeps the inflater as it is.
            if (getFragmentTheme() > 0) {
                inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), getFragmentTheme()));
            }
            view = inflater.inflate(getLayoutResourceId(), container, false);
        } catch (Exception e) {
            getActivity().finish();
            view = null;
        }

        if (view != null) {
            prepareBackgroundColor(view);
            ButterKnife.bind(this, view);
        }
        onCreateView(savedInstanceState);

        return view;
    }

    /**
     * A hook for subclasses that runs after binding. savedInstanceState is passed through
     * unchanged.
     */
    public void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // The back listener is cleared and subscriptions disposed before super.onDestroyView().
        // Only after that is the handler dropped, and only for top-level fragments.
        if (mNavigationHandler != null && !isSubFragment()) {
            mNavigationHandler.setBackPressedListener(null);
        }
        disposablesDispose();

        super.onDestroyView();
        if (!isSubFragment()) {
            mNavigationHandler = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object object) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsChangeEvent changeEvent) {
        updateBackgroundColor();
        updateSettingsColor();
    }

    @Override
    public void onResume() {
        super.onResume();
        PowerManagerService.getInstance().start();
    }

    /**
     * This is not a lifecycle callback. It repeats the power-service start from onResume and the
     * status-bar colour from onViewCreated.
     */
    public void onResumeFromBackStack() {
        PowerManagerService.getInstance().start();
        setStatusBarColor();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only onStart to onStop, so settings changes posted while the
        // fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateBackgroundColor();
        setStatusBarColor();
    }

    protected void prepareBackgroundColor(View view) {
        if (view == null) {
            return;
        }

        // Any exception while setting the colour is ignored, so a failure leaves the previous
        // background.
        try {
            view.setBackgroundColor(getBackgroundColor());
        } catch (Exception e) {

        }
    }

    protected void prepareToolbar() {
        if (mToolbar == null) {
            return;
        }

        View contentView = mToolbar.findViewById(R.id.contentView);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    public void setNavigationHandler(NavigationHandler navigationHandler) {
        mNavigationHandler = navigationHandler;
    }

    protected void setStatusBarColor() {
        setStatusBarColor(getStatusBarColor());
    }

    protected void setStatusBarColor(@ColorRes int colorId) {
        // A subclass can return 0 from getStatusBarColor to leave the status bar untouched.
        if (colorId < 1) {
            return;
        }
        setStatusBarIntColor(ContextCompat.getColor(getContext(), colorId));
    }

    protected void setStatusBarIntColor(int color) {
        try {
            Window window = getActivity().getWindow();
            // Window.setStatusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
            // set. Exceptions, such as when no activity is attached, are ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        } catch (Exception ignored) {
        }
    }

    public void setSubFragment(boolean subFragment) {
        this.subFragment = subFragment;
    }

    protected void setToolbarShadowVisibility(boolean visible) {
        if (mToolbarShadow != null) {
            mToolbarShadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void updateBackgroundColor() {
        prepareBackgroundColor(getView());
    }

    protected void updateSettingsColor() {
    }

    public void updateToolbarState() {
        if (mToolbar == null) {
            return;
        }
        updateToolbarState(mToolbar);
    }

    public void updateToolbarState(Toolbar toolbar) {
        // Day mode picks one tint and night mode the other. It is applied to every menu icon, the
        // navigation icon and the title text.
        int colorId = settings.isDayMode() ? R.color.toolbar_icon_color : R.color.toolbar_icon_color_n;
        for (int i = 0; i < toolbar.getMenu().size(); i++) {
            ColorUtil.getInstance().setColorState(toolbar.getMenu().getItem(i).getIcon(), colorId);
        }
        ColorUtil.getInstance().setColorState(toolbar.getNavigationIcon(), colorId);
        toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), colorId));
    }

    /**
     * The host implements this to navigate, control the toolbar and drawer, show progress and
     * receive the back-pressed listener.
     */
    public interface NavigationHandler {
        public enum ToolbarMode {
            OVER, OVERLAP
        }

        void bindCustomToolbar(Toolbar toolbar);

        void closeFragment(BaseFragment fragment);

        void closeNavigationDrawer();

        void hideProgress();

        void lockDrawer(boolean lock);

        void openFragment(Class cls, boolean addToBackStack, Bundle arguments);

        void openFragment(Class cls, boolean addToBackStack, Bundle arguments, boolean withFade);

        void openRootFragment(Class cls, Bundle arguments);

        void setBackPressedListener(BackPressedListener backPressedListener);

        void setToolbarMode(final ToolbarMode mode);

        void showProgress();

        interface BackPressedListener {
            boolean skipBackPressed();
        }
    }
}
