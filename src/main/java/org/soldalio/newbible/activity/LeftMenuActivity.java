/*
 * Adds drawer-aware back handling to the fragment activities built on it. Each back press first
 * closes an open drawer, then lets a registered listener take it. When one back-stack entry
 * remains, a screen other than the base fragment is swapped for the default screen; on the base
 * screen a second press within 3 s is needed to leave. Subclasses name the base fragment class.
 */
package org.soldalio.newbible.activity;

import android.view.Gravity;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.holybible.nivbible.R;

import org.soldalio.newbible.activity.base.BaseFragmentDrawerNavigatorActivity;
import org.soldalio.newbible.fragment.BaseFragment;
import org.soldalio.newbible.util.Settings;

public abstract class LeftMenuActivity extends BaseFragmentDrawerNavigatorActivity {
    protected Settings settings = Settings.getInstance();
    private long tapBackTime = 0;

    /**
     * popBackStack only queues the pop, so the count read by the loop does not shrink while it
     * runs; each entry is popped by id, inclusive.
     */
    private void clearBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        for(int i = 0; i < fm.getBackStackEntryCount(); i++) {
            fm.popBackStack(getSupportFragmentManager().getBackStackEntryAt(i).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Double-tap to exit. With the last tap at 10000 ms, a tap at 12000 ms gives 9000 > 10000,
     * which is false, so it returns true. A tap at 14000 ms gives 11000 > 10000, so the toast
     * shows again.
     */
    private boolean exit() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - 3000) > tapBackTime) {
            tapBackTime = currentTime;
            Toast.makeText(this, R.string.dialog_exit_message, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Scans from the newest fragment down to index 1, so index 0 is never returned.
     */
    private Fragment getOpenFragment(){
        for (int i = getSupportFragmentManager().getFragments().size() - 1; i>0; i--){
            if (getSupportFragmentManager().getFragments().get(i) != null){
                return getSupportFragmentManager().getFragments().get(i);
            }
        }
        return null;
    }

    protected boolean isBaseFragment() {
        Fragment openFragment = getOpenFragment();
        // Only an exact class match counts; a subclass of the base fragment does not.
        return openFragment == null || openFragment.getClass() == getBaseFragmentClass();
    }

    abstract protected Class getBaseFragmentClass();

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(Gravity.START)){
            closeNavigationDrawer();
            return;
        }
        if (backPressedListener != null && backPressedListener.skipBackPressed()) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() == 1 && getOpenFragment() !=null && !isBaseFragment()){
            clearBackStack();
            openDefaultFragment();
            return;
        }
        // With one entry left, the first press only shows the toast.
        if (fragmentManager.getBackStackEntryCount() == 1 && !exit()){
            return;
        }
        super.onBackPressed();
    }
}
