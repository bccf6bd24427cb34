/*
 * Drives a text-action panel over a page: it shows a small action button, a full panel with color
 * swatches, bookmark, underline, note and selection actions plus a folder picker, or a single
 * remove-span panel, chosen by the inherited actionMode. show() and the mode setters pick which
 * containers are visible through prepareShowModeView, and every user choice is passed to the
 * ActionPanelListener along with the current page position and the selected character range. The
 * listener must be set through setActionPanelListener before a panel is shown, since that call
 * builds the folder holder and the color swatches that later steps use. The text model, last
 * chosen color and pending action type are kept as fields and read again each time icons or color
 * marks are redrawn.
 */
package org.soldalio.newbible.view.actionpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.dao.model.Folder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.dialog.TextSelectableDialog;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.holder.PanelActionFolderHolder;

public class ActionPanelViewScroller extends PanelViewScroller {
    @BindView(R.id.panelBodyView)
    CardView panelBodyView;

    @BindView(R.id.selectableView)
    View selectableView;

    @BindView(R.id.noteView)
    View noteView;

    @BindView(R.id.bookmarkView)
    View bookmarkView;

    @BindView(R.id.underlineView)
    View underlineView;

    @BindView(R.id.offView)
    View offView;

    @BindView(R.id.colorPanelView)
    LinearLayout colorPanelView;

    @BindView(R.id.colorPanel2View)
    LinearLayout colorPanel2View;

    @BindView(R.id.noteImageView)
    ImageView noteImageView;

    @BindView(R.id.bookmarkImageView)
    ImageView bookmarkImageView;

    @BindView(R.id.underlineImageView)
    ImageView underlineImageView;

    @BindView(R.id.selectableViewContainer)
    View selectableViewContainer;

    @BindView(R.id.folderPanel)
    View folderPanel;

    @BindView(R.id.editPanelView)
    View editPanelView;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;

    @BindView(R.id.removeSpanView)
    View removeSpanView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    @BindView(R.id.foldersSelectPanelContainer)
    RelativeLayout foldersSelectPanelContainer;

    @BindView(R.id.foldersSelectPanelScrollView)
    ScrollView foldersSelectPanelScrollView;

    @BindView(R.id.foldersSelectPanel)
    LinearLayout foldersSelectPanel;

    @BindView(R.id.actionButton)
    View actionButton;

    @BindView(R.id.actionPanelContainer)
    View actionPanelContainer;

    @BindView(R.id.actionContainer)
    View actionContainer;

    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;

    /**
     * Read for day or night mode each time icon or background colors are chosen.
     */
    private Settings settings = Settings.getInstance();
    private ActionPanelListener panelListener;
    private PanelActionFolderHolder panelActionFolderHolder;
    /**
     * Color that gets the selection mark in the swatch rows and is reused when a folder is saved
     * for a COLOR action.
     */
    private ColorUtil.ActionColor lastColor;
    /**
     * Character range handed to every listener call; both are zero after show() resets the
     * selection.
     */
    private int startPosition;
    private int endPosition;
    /**
     * Action whose icon is drawn in the active color; show() resets it to null and showFolderPanel
     * sets it.
     */
    private ActionType selectActionType;
    /**
     * Drives the icon states and toggle checks, while selectTextModel is only handed to the
     * selection dialog.
     */
    private Text textModel;
    private Text selectTextModel;

    /**
     * Groups the ten COLOR_n span types so callers can treat them as one kind.
     */
    public static boolean isColorTextSpanType(TextSpanType type) {
        switch (type) {
            case COLOR_1:
            case COLOR_2:
            case COLOR_3:
            case COLOR_4:
            case COLOR_5:
            case COLOR_6:
            case COLOR_7:
            case COLOR_8:
            case COLOR_9:
            case COLOR_10:
                return true;

            default:
                return false;

        }

    }

    /**
     * Returns a string resource id; color types and any type not listed below both fall back to
     * the remove-color text.
     */
    public static int getSpanRemoveText(TextSpanType type) {
        if (isColorTextSpanType(type)) {
            return R.string.action_panel_remove_color;
        }
        switch (type) {
            case BOOKMARK:
                return R.string.action_panel_remove_bookmark;
            case UNDERLINE:
                return R.string.action_panel_remove_underline;
            case NOTE:
                return R.string.action_panel_remove_note;
            default:
                return R.string.action_panel_remove_color;

        }
    }

    public ActionPanelViewScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each view is null-checked because the binding's unbind() sets these fields to null, so this
     * can run after unbinding.
     */
    public void clearListeners() {
        if (colorPanelView != null) {
            int childCount = colorPanelView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = colorPanelView.getChildAt(i);
                view.setOnClickListener(null);
            }
        }
        if (colorPanel2View != null) {
            int childCount = colorPanel2View.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = colorPanel2View.getChildAt(i);
                view.setOnClickListener(null);
            }
        }

        if (offView != null) offView.setOnClickListener(null);
        if (bookmarkView != null) bookmarkView.setOnClickListener(null);
        if (underlineView != null) underlineView.setOnClickListener(null);
        if (selectableView != null) selectableView.setOnClickListener(null);
        if (noteView != null) noteView.setOnClickListener(null);
        if (removeSpanView != null) removeSpanView.setOnClickListener(null);

        clearOnScrollListener();
    }


    /**
     * Keeps the new range and redraws at the current page without passing a true updateSelection
     * flag, so the range is not reset to zero again; an empty Text is made if no model exists yet,
     * so show() always has one.
     */
    public void updateSelectionPositions(int startPosition, int endPosition) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        if (textModel == null) {
            textModel = new Text();
        }
        show(currentPosition, textModel, false);
    }

    public void updateSelectColor(ColorUtil.ActionColor lastColor) {
        this.lastColor = lastColor;
    }

    /**
     * When the folder holder is in edit mode with typed text, it lets the holder save that folder
     * before the selected folder id is read by the listener call that follows.
     */
    private void checkInputFolder() {
        if (panelActionFolderHolder.isEditMode() && !panelActionFolderHolder.isEmptyText()) {
            panelActionFolderHolder.onSaveSelectFolder();
        }
    }

    /**
     * The tag is the ActionColor stored in prepareColorPanel; only the tapped swatch's mark is
     * shown here, and the other marks are reset later by updateColorSelectors.
     */
    private void onColorClick(View v) {
        ColorUtil.ActionColor selectColor = (ColorUtil.ActionColor) v.getTag();
        this.lastColor = selectColor;
        View selectorColorView = v.findViewById(R.id.selectorColorView);
        if (selectorColorView != null) {
            selectorColorView.setVisibility(View.VISIBLE);
        }
        checkInputFolder();
        panelListener.onActionAddColor(currentPosition, selectColor, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    /**
     * Acts as a toggle: if the text already carries this type and the folder holder is showing it,
     * the type is cleared and nothing is added; otherwise the type is made active and added for
     * the current range.
     */
    private void onSelectMode(ActionType actionType) {
        if (isSelect(actionType) && panelActionFolderHolder.isShow(actionType)) {
            selectActionType = null;
            panelListener.onActionClearType(actionType);
            updateIconsState();
            return;
        }
        showFolderPanel(actionType);
        checkInputFolder();
        panelListener.onActionAddType(currentPosition, actionType, panelActionFolderHolder.getSelectedFolderServerId(), startPosition, endPosition);
    }

    private void onClearAction() {
        panelListener.onActionClearTypeAll(startPosition, endPosition);
    }

    private void onNoteSelect() {
        NoteDialog.show(getContext(), currentPosition, textModel, panelListener, startPosition, endPosition);
    }

    private void onNoteSelect(TextSpan textSpan) {
        NoteDialog.show(getContext(), currentPosition, textSpan, panelListener);
    }

    /**
     * Reuses a pool of folder rows: after prepareFoldersViews hides them all, only the first
     * foldersList.size() rows get a title and a click that selects that folder's server id.
     */
    private void onPanelSpinnerClickEvent(List<Folder> foldersList) {
        prepareFoldersViews(foldersList);
        for (int i = 0; i < foldersList.size(); i++) {
            View folderItem = foldersSelectPanel.getChildAt(i);
            folderItem.setVisibility(View.VISIBLE);
            ((TextView) folderItem.findViewById(R.id.titleTextView)).setText(foldersList.get(i).getTitle());
            folderItem.setClickable(true);
            // Copied to a final local so each row's lambda keeps its own id.
            final long folderId = foldersList.get(i).getServer_id();
            folderItem.setOnClickListener(v -> onSelectFolder(folderId));
        }
    }

    /**
     * Grows the pool only as needed and never shrinks it, e.g. with 3 rows and 5 folders two rows
     * are inflated, and a later list of 2 leaves rows 2 to 4 hidden.
     */
    private void prepareFoldersViews(List<Folder> foldersList) {
        foldersSelectPanelScrollView.setBackgroundResource(R.color.page_action_panel_folders_background);
        foldersSelectPanelContainer.setVisibility(View.VISIBLE);
        if (foldersSelectPanel.getChildCount() < foldersList.size()) {
            for (int i = foldersSelectPanel.getChildCount(); i < foldersList.size(); i++) {
                View v = LayoutInflater.from(getContext()).inflate(R.layout.item_folder_action_panel_view, this, false);

                int colorStateId = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
                ColorUtil.getInstance().prepareTextMode(v, colorStateId);
                foldersSelectPanel.addView(v);
            }
        }
        for (int i = 0; i < foldersSelectPanel.getChildCount(); i++) {
            View folderItemView = foldersSelectPanel.getChildAt(i);
            folderItemView.setVisibility(View.GONE);
        }
    }

    /**
     * Closes the folder list, then hands the id to the holder, whose onSaveSelect callback is
     * routed to onSaveSelectFolder.
     */
    private void onSelectFolder(long serverId) {
        foldersSelectPanelContainer.setVisibility(View.GONE);
        panelActionFolderHolder.onSaveSelect(serverId);
    }

    /**
     * Returns false for a null type or model and for any type other than note, bookmark or
     * underline, so COLOR never counts as already applied.
     */
    private boolean isSelect(ActionType actionType) {
        if (actionType == null || textModel == null) {
            return false;
        }
        switch (actionType) {

            case NOTE:
                return textModel.isNote();
            case BOOKMARK:
                return textModel.isBookmark();
            case UNDERLINE:
                return textModel.isUnderline();
            default:
                return false;
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Switching to HIDE also removes the background tap catcher, since
        // updateBackgroundClickListener only keeps it for FULL and REMOVE.
        setActionMode(ActionMode.HIDE);
        if (panelListener != null) {
            panelListener.onHideFullMode();
        }
        ScreenUtil.hideKeyboard(this);
    }

    /**
     * The full-screen background catcher is only shown while this view is visible in FULL or
     * REMOVE mode; in any other case it is hidden and its listener removed.
     */
    private void updateBackgroundClickListener() {
        if (clickableBgContainer == null) {
            return;
        }
        if (getVisibility() == View.VISIBLE && (actionMode == ActionMode.FULL || actionMode == ActionMode.REMOVE)) {
            clickableBgContainer.setVisibility(VISIBLE);
            clickableBgContainer.setClickable(true);
            updateColorPanel2Size();
            colorPanelView.postDelayed(this::updateColorPanel2Size, 300);
            // actionMode is read again at tap time, so a mode change after registration changes
            // the behavior: REMOVE cancels at once, FULL first closes an open folder list and
            // cancels only on a later tap.
            clickableBgContainer.setOnClickListener(v -> {
                if (actionMode == ActionMode.REMOVE) {
                    if (panelListener != null) {
                        panelListener.onActionCancel();
                    }
                    return;
                }
                if (actionMode != ActionMode.FULL) {
                    return;
                }
                if (foldersSelectPanelContainer.getVisibility() == VISIBLE) {
                    foldersSelectPanelContainer.setVisibility(GONE);
                } else {
                    if (panelListener != null) {
                        panelListener.onActionCancel();
                    }
                }
            });


        } else {
            clickableBgContainer.setVisibility(GONE);
            clickableBgContainer.setClickable(false);
            clickableBgContainer.setOnClickListener(null);
        }
    }

    private void updateColorPanel2Size() {
    }

    /**
     * True only when both ends are positive, so the zero range set by show() means no selection.
     */
    public boolean isSelectableMode() {
        return startPosition > 0 && endPosition > 0;
    }

    private void onSelectableSelect() {
        // The dialog reports a new range back through updateSelectionPositions, and note and
        // remove-span taps from it go to the same note dialog and listener used elsewhere.
        TextSelectableDialog.show(getContext(), selectTextModel, new TextSelectableDialog.TextSelectableListener() {
            @Override
            public void onSelectableComplete(int startPosition, int endPosition) {
                updateSelectionPositions(startPosition, endPosition);
            }

            @Override
            public void onNoteClick(Text textModel, TextSpan textSpan) {
                onNoteSelect(textSpan);
            }

            @Override
            public void onRemoveSpan(TextSpan textSpan) {
                if (panelListener != null) {
                    panelListener.onRemoveSpan(textSpan, false);
                }
            }
        });
    }

    private void updateColorSelectors() {
        updateColorSelectors(colorPanelView, false);
        updateColorSelectors(colorPanel2View, true);
        colorPanelView.invalidate();
        colorPanelView.requestLayout();
    }

    /**
     * The second row starts at color index 5, matching the split in prepareColorPanel, e.g. child
     * 2 of the second row is checked against ColorUtil.getColorByPosition(7).
     */
    private void updateColorSelectors(LinearLayout layout, boolean second) {
        // the second panel holds the colors starting at index 5
        int startIndex = second ? 5 : 0;
        for (int i = 0; i < layout.getChildCount(); i++) {
            View selectorColorView = layout.getChildAt(i).findViewById(R.id.selectorColorView);
            // With no text model the loop stops at once and leaves the marks as they were; it also
            // stops at the first child without a selector view.
            if (selectorColorView != null && textModel != null) {
                selectorColorView.setVisibility(View.GONE);
                ColorUtil.ActionColor textModelColor = ColorUtil.getColorByPosition(startIndex + i);
                if (textModelColor == lastColor) {
                    selectorColorView.setVisibility(View.VISIBLE);
                }
            } else {
                break;
            }

        }
    }


    /**
     * A null listener also drops the folder holder; otherwise the holder must be created before
     * prepareColorPanel, because showColorPanelView calls setType on it.
     */
    public void setActionPanelListener(ActionPanelListener l) {
        this.panelListener = l;
        if (l == null) {
            panelActionFolderHolder = null;
            return;
        }
        panelActionFolderHolder = new PanelActionFolderHolder(folderPanel, new PanelActionFolderHolder.PanelActionFolderListener() {
            @Override
            public void onNewFolderClick() {
                foldersSelectPanelContainer.setVisibility(View.GONE);
            }

            @Override
            public void onSaveSelect(ActionType actionType, long folderServerId) {
                onSaveSelectFolder(actionType, folderServerId);
            }

            @Override
            public void onPanelSpinnerClick(List<Folder> folderList) {
                onPanelSpinnerClickEvent(folderList);
            }

            @Override
            public void onCancelFolderPanel() {
                // Uses the listener passed in here, not the field, so this callback stays tied to
                // the listener it was built with.
                l.onActionCancel();
            }
        });
        prepareColorPanel();
    }

    public void setSelectTextModel(Text selectTextModel) {
        this.selectTextModel = selectTextModel;
    }

    /**
     * REMOVE is set before show() so prepareShowModeView takes the remove branch, and the
     * background catcher is set again once the panel is visible. The click listener captures this
     * span.
     */
    public void showRemoveSpanView(int pagePosition, TextSpan span) {
        setActionMode(ActionMode.REMOVE);
        show(pagePosition, new Text());
        updateBackgroundClickListener();
        // The folder holder is hidden so only the remove button is offered for the span.
        panelActionFolderHolder.hide();
        removeSpanView.setOnClickListener(v -> panelListener.onRemoveSpan(span));
        removeSpanTextView.setText(getSpanRemoveText(span.getTextSpanType()));
    }

    /**
     * A COLOR save is skipped when no color was picked yet, and a null type is ignored; both calls
     * reuse the current range.
     */
    private void onSaveSelectFolder(ActionType actionType, long folderServerId) {
        if (actionType == ActionType.COLOR) {
            if (lastColor != null) {
                panelListener.onActionAddColor(currentPosition, lastColor, folderServerId, startPosition, endPosition);
            }
        } else {
            if (actionType == null) return;
            panelListener.onActionAddType(currentPosition, actionType, folderServerId, startPosition, endPosition);
        }
    }

    @Override
    public void setViewsToUse(int layoutRes) {
        super.setViewsToUse(layoutRes);
        // All three containers start hidden; the action button is the way into FULL mode and also
        // hides the text cursors through the listener.
        actionButton.setVisibility(View.GONE);
        actionPanelContainer.setVisibility(View.GONE);
        actionContainer.setVisibility(View.GONE);
        actionButton.setOnClickListener(v -> {
            setActionMode(ActionMode.FULL);
            prepareShowModeView();
            panelListener.onHideCursors();
        });


    }

    public void show(int pagePosition, Text textModel) {
        show(pagePosition, textModel, true);

    }

    /**
     * Returns early while views are unbound. Passing true resets the range through
     * updateSelectionPositions(0, 0), which calls back into this method with false, so the
     * recursion stops after one level and reuses the model set just above.
     */
    public void show(int pagePosition, Text textModel, boolean updateSelection) {
        if (foldersSelectPanelContainer == null) {
            return;
        }
        foldersSelectPanelContainer.setVisibility(View.GONE);
        setVisibility(View.VISIBLE);
        // The mode layout is applied once before and once after the model and position change, so
        // it is drawn for both the old and the new state.
        prepareShowModeView();
        this.textModel = textModel;
        selectActionType = null;
        onUpdateItemPosition(pagePosition);
        if (updateSelection) {
            updateSelectionPositions(0, 0);
        }
        prepareShowModeView();
        updateAndHandlePosition();
    }

    /**
     * MINI mode shows just the action button until it is tapped.
     */
    public void showAdd(int pagePosition, Text textModel) {
        setActionMode(ActionMode.MINI);
        show(pagePosition, textModel);
    }

    /**
     * Redraws icons and color marks for a new model without changing mode, range or visibility.
     */
    public void updateModel(Text textModel) {
        this.textModel = textModel;
        updateIconsState();
        updateColorSelectors();
    }


    /**
     * Priority runs default day or night color, then the select color when the text already has
     * the action, then the active color for the pending action, e.g. a bookmarked text with
     * BOOKMARK pending shows the active color.
     */
    private void updateIconsState() {
        int iconStateColor = getIconStateColor();
        int bookmarkState = iconStateColor;
        int underlineState = iconStateColor;
        int noteState = iconStateColor;


        if (textModel != null) {
            bookmarkState = textModel.isBookmark() ? R.color.page_action_panel_select : iconStateColor;
            noteState = textModel.isNote() ? R.color.page_action_panel_select : iconStateColor;
            underlineState = textModel.isUnderline() ? R.color.page_action_panel_select : iconStateColor;

        }

        if (selectActionType != null) {
            if (selectActionType == ActionType.NOTE) {
                noteState = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.BOOKMARK) {
                bookmarkState = R.color.page_action_panel_active;
            }
            if (selectActionType == ActionType.UNDERLINE) {
                underlineState = R.color.page_action_panel_active;
            }
        }

        ColorUtil.getInstance().setColorState(noteImageView, noteState);
        ColorUtil.getInstance().setColorState(bookmarkImageView, bookmarkState);
        ColorUtil.getInstance().setColorState(underlineImageView, underlineState);
    }

    private int getIconStateColor() {
        return settings.isDayMode() ? R.color.page_action_panel_button : R.color.page_action_panel_button_n;
    }

    /**
     * Every mode change refreshes the background catcher so it matches the new mode.
     */
    private void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
        updateBackgroundClickListener();

    }

    /**
     * Restyles the full panel for day or night mode, resets the folder holder with a null type and
     * shows the edit, color and selection rows while hiding the remove row.
     */
    private void showFullActionMode() {
        try {
            int backgroundIdRes = settings.isDayMode() ? R.color.page_action_panel_background : R.color.page_action_panel_background_n;
            panelBodyView.setCardBackgroundColor(ContextCompat.getColor(getContext(), backgroundIdRes));
            colorPanelView.setBackgroundResource(backgroundIdRes);
            colorPanel2View.setBackgroundResource(backgroundIdRes);
            updateAndHandlePosition();
            updateIconsState();
            panelActionFolderHolder.show(null);
            removeSpanViewPanel.setVisibility(View.GONE);
            editPanelView.setVisibility(View.VISIBLE);
            colorPanelView.setVisibility(View.VISIBLE);
            colorPanel2View.setVisibility(View.VISIBLE);
            selectableViewContainer.setVisibility(View.VISIBLE);


            ColorUtil.getInstance().prepareIconMode(offView, getIconStateColor());
        } catch (Exception ignored) {

        }
    }


    /**
     * FULL and REMOVE open the panel body, while HIDE and MINI collapse to the action button and
     * report the full mode as hidden.
     */
    private void prepareShowModeView() {
        switch (actionMode) {
            case FULL:
                prepareFullShowModeView();
                break;
            case HIDE:
            case MINI:
                actionButton.setVisibility(View.VISIBLE);
                actionPanelContainer.setVisibility(View.GONE);
                actionContainer.setVisibility(View.GONE);
                panelListener.onHideFullMode();
                break;
            case REMOVE:
                prepareRemoveShowModeView();
                break;

        }
    }

    private void prepareFullShowModeView() {
        actionButton.setVisibility(View.GONE);
        actionPanelContainer.setVisibility(View.VISIBLE);
        actionContainer.setVisibility(View.VISIBLE);
        showFullActionMode();
        if (panelListener != null) {
            panelListener.onShowFullMode();
        }
        updateColorSelectors();
    }

    /**
     * Shows only the remove-span row and hides the edit, color and selection rows that FULL mode
     * uses.
     */
    private void prepareRemoveShowModeView() {
        actionButton.setVisibility(View.GONE);
        actionContainer.setVisibility(View.VISIBLE);
        actionPanelContainer.setVisibility(View.VISIBLE);
        removeSpanViewPanel.setVisibility(View.VISIBLE);
        editPanelView.setVisibility(View.GONE);
        colorPanelView.setVisibility(View.GONE);
        colorPanel2View.setVisibility(View.GONE);
        selectableViewContainer.setVisibility(View.GONE);
        panelListener.onHideFullMode();
    }

    /**
     * Inflates one swatch per ActionColor value, in declaration order, tagging each with its color
     * so onColorClick can read it back; the first five go in the top row and the rest in the
     * second.
     */
    private void prepareColorPanel() {
        ColorUtil.ActionColor[] actionColors = ColorUtil.ActionColor.values();
        int index = 0;
        for (ColorUtil.ActionColor actionColor : actionColors) {
            RelativeLayout colorLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_action_color, colorPanelView, false);
            View colorView = colorLayout.getChildAt(0);
            ColorUtil.prepareColorView(colorView, ColorUtil.getInstance().getColorResId(actionColor));
            colorLayout.setTag(actionColor);
            colorLayout.setOnClickListener(v -> onColorClick(v));
            View selectorView = colorLayout.findViewById(R.id.selectorColorView);
            if (selectorView != null) {
                selectorView.setVisibility(View.GONE);
            }

            if (index >= 5) {
                colorPanel2View.addView(colorLayout);
            } else {
                colorPanelView.addView(colorLayout);
            }
            index++;
        }

        // Starts with COLOR as the pending action, so the folder holder and icons begin in color
        // mode.
        showColorPanelView();
        offView.setOnClickListener((View v) -> {
            onClearAction();
        });

        bookmarkView.setOnClickListener((View v) -> {
            onSelectMode(ActionType.BOOKMARK);
        });
        underlineView.setOnClickListener((View v) -> {
            onSelectMode(ActionType.UNDERLINE);
        });
        selectableView.setOnClickListener((View v) -> {
            onSelectableSelect();
        });
        noteView.setOnClickListener((View v) -> {
            onNoteSelect();
        });

    }


    private void showColorPanelView() {
        showFolderPanel(ActionType.COLOR);
        colorPanelView.setVisibility(View.VISIBLE);
        colorPanel2View.setVisibility(View.VISIBLE);
        updateColorSelectors();
    }

    /**
     * Sets the holder's type and the pending action together, then redraws the icons so the active
     * one is marked.
     */
    private void showFolderPanel(ActionType actionType) {
        panelActionFolderHolder.setType(actionType);
        selectActionType = actionType;
        updateIconsState();
    }

}
