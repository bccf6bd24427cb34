/*
 * Loads the bottom-panel hide animation from resources and forwards its end event to an optional
 * listener, so that callers can act once the animation finishes. getAnimation hands the loaded
 * Animation to whoever starts it.
 */
package org.soldalio.newbible.view.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.holybible.nivbible.R;

public class BottomPanelAnimHide {
    public interface AnimHideListener {
        void onAnimationEnd();
    }

    private Animation mPanelAnimHide;

    public BottomPanelAnimHide(Context context,AnimHideListener listener) {
        initAnimation(context,listener);
    }

    private void initAnimation(Context context,AnimHideListener listener) {
        mPanelAnimHide = AnimationUtils.loadAnimation(context, R.anim.bottom_panel_hide);
        mPanelAnimHide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A null listener is allowed; the end event is then ignored.
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Detaches the listener before dropping the animation, so a run still in progress does not
     * call back. getAnimation returns null afterwards.
     */
    public void clear(){
        if (mPanelAnimHide != null) {
            mPanelAnimHide.setAnimationListener(null);
        }
        mPanelAnimHide = null;
    }

    public Animation getAnimation() {
        return mPanelAnimHide;
    }
}
