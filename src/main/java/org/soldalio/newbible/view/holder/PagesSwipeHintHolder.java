/*
 * Shows a hint view and hides it on a tap on its background or close view, or nine seconds after
 * the last show. Both paths go through hide, which cancels the pending delayed hide, sets the view
 * GONE and notifies the listener.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;

import com.holybible.nivbible.R;

public class PagesSwipeHintHolder {
    private View viewParent;

    /**
     * May be null; hide then only changes visibility.
     */
    private HideHintListener hideHintListener;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the one that show posted.
     */
    private final Runnable delayedHide = this::hide;

    public PagesSwipeHintHolder(View view, HideHintListener hideHintListener) {
        this.viewParent = view;
        this.hideHintListener = hideHintListener;

        View.OnClickListener hideListener = v -> hide();

        viewParent.findViewById(R.id.bgContainer).setOnClickListener(hideListener);
        viewParent.findViewById(R.id.closeView).setOnClickListener(hideListener);
    }

    public void hide() {
        if (viewParent == null) {
            return;
        }
        viewParent.removeCallbacks(delayedHide);
        viewParent.setVisibility(View.GONE);
        if (hideHintListener != null) {
            hideHintListener.onHide();
        }
    }

    public void show() {
        if (viewParent == null) {
            return;
        }
        viewParent.setVisibility(View.VISIBLE);

        // A tap or a new show cancels the last delayed hide, so onHide is called once per show.
        viewParent.removeCallbacks(delayedHide);
        viewParent.postDelayed(delayedHide, 9000);
    }

    public interface HideHintListener {
        void onHide();
    }
}
