/*
 * Drives the bottom action panel of a chapter page and the separate complete-reading button beside
 * it. The constructor binds the panel's icon views and wires the copy, share, settings and
 * complete clicks to the BottomPanelListener. It also prepares the show and hide animations, whose
 * end callbacks set the panel VISIBLE or GONE. Copy and share read the listener's selected items
 * and format them with the chapter id and number. updateCompleteButtonState recomputes the
 * button's tint, icon alpha, elevation and clickability from the read flag and a done-of-max
 * count, and clearAnimations nulls the animation objects that showPanel and hidePanel use.
 */
package org.soldalio.newbible.view.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Chapter;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.EmailUtils;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.ShareTextUtil;
import org.soldalio.newbible.view.animation.BottomPanelAnimHide;
import org.soldalio.newbible.view.animation.BottomPanelAnimShow;

public class BottomPanelHolder {
    private View panel;
    private FloatingActionButton completeButton;
    /**
     * May be null; every click handler checks it before use, and setPanelListener can replace it
     * later.
     */
    private BottomPanelListener panelListener;

    /**
     * Supplies the id and number used in copied and shared text; copy and share do nothing while
     * it is null.
     */
    private Chapter chapter;
    private BottomPanelAnimShow bottomPanelAnimShow;
    private BottomPanelAnimHide bottomPanelAnimHide;

    @BindView(R.id.copyView)
    ImageView copyView;
    @BindView(R.id.shareView)
    ImageView shareView;
    @BindView(R.id.soundPlayView)
    RelativeLayout soundPlayView;
    @BindView(R.id.soundRepeatView)
    RelativeLayout soundRepeatView;
    @BindView(R.id.settingsView)
    ImageView settingsView;

    /**
     * Complete button
     */
    private boolean read;
    /**
     * myFabSrc and willBeWhite are created lazily by initFABIcon on the first setFABIconAlpha
     * call. willBeWhite is a separate drawable made from the source's constant state, so tinting
     * it leaves myFabSrc unchanged.
     */
    private Drawable myFabSrc;
    private Drawable willBeWhite;

    public BottomPanelHolder(View view, FloatingActionButton completeButton, BottomPanelListener panelListener, Chapter chapter) {
        this.chapter = chapter;
        this.panel = view;
        this.completeButton = completeButton;
        this.panelListener = panelListener;
        // Binding must come before initActions, which sets listeners on the bound icon views.
        ButterKnife.bind(this, view);

        initActions();
        initAnimations();
    }

    /**
     * Elevation for the unread button; always zero here, while setReadState uses the indent_small
     * dimension instead.
     */
    private int getElevation() {
        return 0;
    }

    /**
     * Returns without effect when the listener or chapter is missing or nothing is selected.
     * Otherwise ShareTextUtil joins the selected items into one text. Copy puts that text on the
     * clipboard as plain text, and share passes it to EmailUtils.sendShare.
     */
    private void copyShare(boolean copy) {
        if (panelListener == null) {
            return;
        }
        if (chapter == null) {
            return;
        }

        List sortList = panelListener.getSelectedList();
        if (sortList == null || sortList.isEmpty()) {
            return;
        }

        String text = ShareTextUtil.prepareText(sortList, chapter.getId(), chapter.getNum(), true);

        if (copy) {
            ClipboardManager clipboard = (ClipboardManager) panel.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", text);
            // The "copied" toast reports only a copy made; a clip the clipboard rejects shows the
            // error toast instead.
            try {
                clipboard.setPrimaryClip(clip);
                Toast.makeText(panel.getContext(), R.string.copied, Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(panel.getContext(), R.string.error, Toast.LENGTH_SHORT).show();
            }
        } else {
            // Share passes the feedback address and subject resources as recipient and subject.
            // The body is the app name, a period and a space, then the text.
            EmailUtils.sendShare(panel.getContext(),
                    new String[]{panel.getContext().getResources().getString(R.string.feedback_email)},
                    panel.getContext().getResources().getString(R.string.feedback_subject),
                    panel.getContext().getString(R.string.app_name) + ". " + text);
        }
    }

    private void initActions() {
        copyView.setOnClickListener(v -> copyShare(true));

        shareView.setOnClickListener(v -> copyShare(false));

        completeButton.setOnClickListener(v -> onCompleteReadClick());

        settingsView.setOnClickListener(view -> {
            if (panelListener == null) {
                return;
            }
            panelListener.onOpenSettingsClick();
        });
    }

    private void initAnimations() {
        // Each animation ends only in a visibility change: showPanel and hidePanel start them, and
        // these callbacks set the final state.
        bottomPanelAnimShow = new BottomPanelAnimShow(panel.getContext(), () -> panel.setVisibility(View.VISIBLE));
        bottomPanelAnimHide = new BottomPanelAnimHide(panel.getContext(), () -> panel.setVisibility(View.GONE));
    }

    private void initFABIcon() {
        myFabSrc = completeButton.getContext().getResources().getDrawable(R.drawable.ic_done_white_24dp);
        willBeWhite = myFabSrc.getConstantState().newDrawable();
    }

    private void onCompleteReadClick() {
        if (panelListener == null) {
            return;
        }
        panelListener.onCompleteReadClick();
    }

    private void setCompatElevation(float elevation) {

        // Above API 25 (N_MR1) the platform setElevation is used; older versions go through the
        // FloatingActionButton compat method, and its exceptions are ignored.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            completeButton.setElevation(elevation);
        } else {
            try {
                completeButton.setCompatElevation(elevation);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Tints the white icon with white at the given alpha in MULTIPLY mode, so alpha 255 keeps it
     * fully white and 0 makes it transparent. mutate keeps the filter off any shared drawable
     * state, and any exception leaves the icon as it was.
     */
    private void setFABIconAlpha(int alpha) {
        try {
            if (myFabSrc == null || willBeWhite == null) {
                initFABIcon();
            }
            int color = ContextCompat.getColor(completeButton.getContext(), R.color.white);
            color = ColorUtils.setAlphaComponent(color, alpha);
            willBeWhite.mutate().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
            completeButton.setImageDrawable(willBeWhite);
        } catch (Exception e) {
        }
    }

    /**
     * Read look: raised elevation from indent_small, primary-color tint, clickable, and a fully
     * opaque icon.
     */
    private void setReadState() {
        setCompatElevation(completeButton.getContext().getResources().getDimensionPixelSize(R.dimen.indent_small));
        completeButton.setBackgroundTintList(ColorStateList.valueOf(
                ContextCompat.getColor(completeButton.getContext(), R.color.colorPrimary)));
        completeButton.setClickable(true);
        setFABIconAlpha(255);
    }

    public void clearAnimations() {
        bottomPanelAnimShow.clear();
        bottomPanelAnimHide.clear();
        bottomPanelAnimShow = null;
        bottomPanelAnimHide = null;
    }

    public void clearListeners() {
        copyView.setOnClickListener(null);
        shareView.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        settingsView.setOnClickListener(null);
    }

    public void hidePanel() {
        // Cancels any animation still running on the panel before deciding whether to start the
        // hide.
        panel.clearAnimation();

        // A panel that is already hidden is left alone, so repeated hide calls do not replay the
        // animation.
        if (panel.getVisibility() != View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimHide.getAnimation());
    }

    /**
     * Sets GONE directly, with no animation, and does not cancel one in progress.
     */
    public void hidePanelWithoutAnimation() {
        panel.setVisibility(View.GONE);
    }

    public boolean isRead() {
        return read;
    }

    public boolean isShow() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setPanelListener(BottomPanelListener panelListener) {
        this.panelListener = panelListener;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void showPanel() {
        panel.clearAnimation();

        // Icon tints are refreshed on every call, even when the panel is already visible and no
        // animation starts.
        ColorUtil.getInstance().prepareIconMode(copyView);
        ColorUtil.getInstance().prepareIconMode(shareView);
        ColorUtil.getInstance().prepareIconMode(soundPlayView);
        ColorUtil.getInstance().prepareIconMode(soundRepeatView);
        ColorUtil.getInstance().prepareIconMode(settingsView);

        // The hide-audio setting controls both sound views together; GONE also removes them from
        // the layout.
        int soundVisibility = Settings.getInstance().isSettingsHideAudio() ? View.GONE : View.VISIBLE;
        soundPlayView.setVisibility(soundVisibility);
        soundRepeatView.setVisibility(soundVisibility);

        if (panel.getVisibility() == View.VISIBLE) {
            return;
        }
        panel.startAnimation(bottomPanelAnimShow.getAnimation());
    }

    /**
     * When read is set, the button gets the read look and the counts are ignored. Otherwise alpha
     * follows progress: with animated true, max 10 and done 4 give (4/10)*255 = 102, and with
     * animated false alpha is fixed at 125. A max below 1 only makes the tint transparent and
     * leaves clickability and the icon as they were.
     */
    public void updateCompleteButtonState(int max, int done, boolean animated) {
        int alpha;

        if (this.read) {
            setReadState();
            return;
        } else {
            completeButton.setVisibility(View.VISIBLE);
            setCompatElevation(getElevation());
        }

        if (max < 1) {
            completeButton.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(completeButton.getContext(), android.R.color.transparent)));
            return;
        }

        completeButton.setClickable(true);
        int fabColor;

        if (animated) {
            alpha = (int) (((double) done / (double) max) * 255d);
        } else {
            alpha = 125;
        }

        // A done above max or below zero pushes alpha outside 0..255. For example, done 12 of max
        // 10 gives 306, and the tint then becomes plain white.
        if (alpha >= 0 && alpha <= 255) {
            fabColor = ColorUtils.setAlphaComponent(ContextCompat.getColor(completeButton.getContext(), R.color.page_done_button_uncheck), alpha);
        } else {
            fabColor = Color.WHITE;
        }

        // With done 0 in animated mode, the button is fully transparent and stops taking clicks.
        if (alpha == 0) {
            completeButton.setClickable(false);
        }
        setCompatElevation(getElevation());
        completeButton.setBackgroundTintList(ColorStateList.valueOf(fabColor));
        setFABIconAlpha(alpha);
        // Below 30, the compat elevation is set to zero again through the FloatingActionButton
        // method directly, and exceptions are ignored.
        if (alpha < 30) {
            try {
                completeButton.setCompatElevation(0);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Callbacks the panel needs from its host: the complete-button and settings clicks, plus the
     * selected items that copy and share format. A null or empty list from getSelectedList makes
     * copy and share do nothing.
     */
    public interface BottomPanelListener {
        void onCompleteReadClick();

        void onOpenSettingsClick();

        List getSelectedList();
    }
}
