/*
 * Loads the bottom-panel show animation from resources and forwards its start event to an optional
 * listener, so that callers can act as the animation begins. getAnimation hands the loaded
 * Animation to whoever starts it.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.holybible.nivbible.R;

public class BottomPanelAnimShow {
    public interface AnimShowListener {
        void onAnimationStart();
    }

    private Animation mPanelAnimShow;

    public BottomPanelAnimShow(Context context,AnimShowListener listener) {
        initAnimation(context,listener);
    }

    private void initAnimation(Context context, AnimShowListener listener) {
        mPanelAnimShow = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_show);
        mPanelAnimShow.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // A null listener is allowed; the start event is then ignored.
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Detaches the listener before dropping the animation, so a pending start does not call back.
     * getAnimation returns null afterwards.
     */
    public void clear(){
        if (mPanelAnimShow != null) {
            mPanelAnimShow.setAnimationListener(null);
        }
        mPanelAnimShow = null;
    }

    public Animation getAnimation() {
        return mPanelAnimShow;
    }
}
