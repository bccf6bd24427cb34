/*
 * Renders one verse row of a page list. updateView(Text, boolean) first resets the row to a
 * spacer-only layout. For a text with a non-zero head value it then shows a bold or italic header;
 * otherwise it fills in the verse body with a bookmark icon, note, sorted folder names, position
 * prefix, underlines and highlight. Selection lives in isSelected and flips on item clicks coming
 * from the text view or from the two clickable containers; while clickableBg is false the
 * containers carry no listeners and the background stays transparent. Other marker callbacks go
 * straight to the listener given at construction, and positionStringLen, set during binding, is
 * reapplied as the first-line offset on every selection change.
 */
package org.soldalio.newbible.adapter.holder;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.annimon.stream.Stream;
import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.dialog.NoteDialog;
import org.soldalio.newbible.event.UpdateNoteTextEvent;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.model.comparator.StringComparator;
import org.soldalio.newbible.service.db.cache.FolderCache;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;
import org.soldalio.newbible.view.impl.ActionPanelListenerImpl;

public class TextPageViewHolder extends BasePageViewHolder {
    @BindView(R.id.textTextView)
    MarkerSpanTextView textTextView;
    @BindView(R.id.headerTextView)
    TextView headerTextView;
    @BindView(R.id.bookmarkView)
    ImageView bookmarkView;
    @BindView(R.id.noteView)
    View noteView;
    @BindView(R.id.noteImageView)
    ImageView noteImageView;
    @BindView(R.id.noteTextView)
    TextView noteTextView;
    @BindView(R.id.foldersView)
    View foldersView;
    @BindView(R.id.folderImageView)
    ImageView folderImageView;
    @BindView(R.id.foldersTextView)
    TextView foldersTextView;
    @BindView(R.id.spaceView)
    View spaceView;
    @BindView(R.id.contentRelativeLayout)
    View contentRelativeLayout;
    @BindView(R.id.clickableContainer)
    View clickableContainer;
    @BindView(R.id.clickableBgContainer)
    View clickableBgContainer;

    /**
     * Shared settings, read for day or night colours.
     */
    private Settings settings = Settings.getInstance();
    /**
     * Character length of the position prefix of the last bound verse, kept so
     * updateSelectionState can reapply it as the text view's first-line offset.
     */
    private int positionStringLen;
    private boolean isSelected;
    private boolean textIsSelectable;
    /**
     * Defaults to true, so a new holder has click listeners on both containers and can show a
     * selection background.
     */
    private boolean clickableBg = true;

    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;

    public TextPageViewHolder(View itemView, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(false, markerListener);
    }

    public TextPageViewHolder(View itemView, boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemView);
        init(textIsSelectable, markerListener);
    }

    /**
     * Both constructors end here; the non-selectable constructor passes false. textTextView and
     * both containers must already be bound, because they are used right away.
     */
    private void init(boolean textIsSelectable, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
        this.textIsSelectable = textIsSelectable;
        // The wrapper passes every callback through unchanged except item text clicks, which also
        // toggle this row's selection.
        textTextView.setMarkerListener(new MarkerSpanTextView.MarkerSpanTextViewListener() {
            @Override
            public void onItemTextClick(int position) {
                onItemClick(position);
                // Re-attaches the container listeners so they match the current clickableBg value
                // after the toggle.
                updateClickableContainerListener();
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                markerListener.onTextSpanClick(position, textSpan);
            }

            @Override
            public void onLinkClick(int position, Link link) {
                markerListener.onLinkClick(position, link);
            }

            @Override
            public void showMarkerActionPanel(int position, String itemText, int start, int end) {
                markerListener.showMarkerActionPanel(position, itemText, start, end);
            }

            @Override
            public void hideMarkerActionPanel(int position) {
                markerListener.hideMarkerActionPanel(position);
            }

            @Override
            public boolean isShowSelectedAction(int position) {
                return markerListener.isShowSelectedAction(position);
            }
        });
        // Attaches the initial container listeners, which are active because clickableBg starts as
        // true.
        updateClickableContainerListener();
    }

    /**
     * Replaces the spacer with a white bookmark icon; any exception thrown by these view calls is
     * ignored.
     */
    private void leftPanelMode() {
        try {
            spaceView.setVisibility(View.GONE);
            bookmarkView.setVisibility(View.VISIBLE);
            bookmarkView.setImageResource(R.drawable.ic_bookmark_white);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless the text view has focus; otherwise it ends the selection action mode
     * before dropping focus.
     */
    public void hideTextSelection() {
        if (!textTextView.isFocused()) return;
        textTextView.destroyActionMode();
        textTextView.clearFocus();
    }

    /**
     * The outer listener is told first, then selection flips from its stored value, so an
     * unselected row becomes selected and the reverse.
     */
    private void onItemClick(int position) {
        markerListener.onItemTextClick(position);
        updateSelectionState(!isSelected);
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Sets the container click listeners at once; the colours follow on the next
     * updateSelectionState.
     */
    public void setClickableBg(boolean clickableBg) {
        this.clickableBg = clickableBg;
        updateClickableContainerListener();
    }

    /**
     * With clickableBg false the stored flag and the container visibility stay untouched and the
     * background is forced transparent. Otherwise the flag is stored, the overlay container is
     * shown only while selected, and the colour depends on day or night mode.
     */
    public void updateSelectionState(boolean isSelected) {
        int color = ContextCompat.getColor(itemView.getContext(), android.R.color.transparent);
        if (clickableBg) {
            this.isSelected = isSelected;
            clickableContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            updateClickableContainerListener();
            color = ContextCompat.getColor(itemView.getContext(),
                    isSelected ?
                            settings.isDayMode() ? R.color.text_secondary2 : R.color.text_secondary2_n
                            : android.R.color.transparent);
        }
        // Reapplies the prefix length from the last bind, then redraws and lets the view react to
        // the selection change.
        textTextView.setFirstLineOffsetLength(positionStringLen);
        textTextView.setBackgroundColor(color);
        textTextView.invalidate();
        textTextView.onSelectedChange();
    }

    /**
     * A head value of 1 gives bold text and any other non-zero value gives italic; the verse body
     * is hidden.
     */
    private void prepareHeadState(Text text) {
        contentRelativeLayout.setVisibility(View.GONE);
        headerTextView.setVisibility(View.VISIBLE);
        headerTextView.setTextColor(ContextCompat.getColor(itemView.getContext(), settings.isDayMode() ? R.color.page_text_header : R.color.page_text_header_n));
        SettingsTextStyleUtil.prepareSettingsText(headerTextView);
        headerTextView.setText(SpannedUtil.fromHtml((text.getHead() == 1 ?
                "<b>" + text.getText() + "</b>" :
                "<i>" + text.getText() + "</i>")));
    }

    /**
     * Baseline state before each bind; noteView is hidden here because prepareNoteView only ever
     * makes it visible.
     */
    private void spaceMode() {
        spaceView.setVisibility(View.VISIBLE);
        bookmarkView.setVisibility(View.GONE);
        noteView.setVisibility(View.GONE);
    }

    /**
     * The note is opened by tapping noteTextView. The dialog gets -1 for the selected position and
     * for both selection bounds.
     */
    private void prepareNoteView(Text text) {
        noteView.setOnClickListener(null);
        if (!text.isNote()) return;

        noteView.setVisibility(View.VISIBLE);
        noteImageView.setImageResource(R.drawable.ic_note_add_white);
        noteTextView.setText(SpannedUtil.fromHtml("<i>" + text.getNote() + "</i>"));
        noteTextView.setOnClickListener(view -> NoteDialog.show(itemView.getContext(), -1, text, new ActionPanelListenerImpl() {
            @Override
            public void onActionAddNote(int selectedPosition, String note, long folderId, int startSelectedPosition, int endSelectedPosition) {
                // Saving edits the bound Text in place, stamps the current time in milliseconds
                // and broadcasts an UpdateNoteTextEvent.
                text.setNote(note);
                text.setNote_folder_id(folderId);
                text.setNote_date(System.currentTimeMillis());
                EventBus.getDefault().post(new UpdateNoteTextEvent(text));
            }

            @Override
            public void onActionClearType(ActionType actionType) {
                // Clearing removes only the NOTE action type before broadcasting the same event.
                text.clearActionType(ActionType.NOTE);
                EventBus.getDefault().post(new UpdateNoteTextEvent(text));
            }
        }
                , -1, -1));
    }

    /**
     * Gathers folder names into a set, so the same folder used by bookmark, note, underline,
     * highlight or several spans appears once. The names are sorted with StringComparator and
     * joined as italic entries separated by " | ". For example, a bookmark and a note both in
     * folder A plus a span in folder B give two entries, A and B, in the comparator's order.
     */
    private void prepareFoldersView(Text text) {
        //Folders part
        Set<String> foldersList = new HashSet<>();
        if (text.isBookmark()) {
            foldersList.add(FolderCache.getInstance().getNameById(text.getBookmark_folder_id()));
        }
        if (text.isNote()) {
            foldersList.add(FolderCache.getInstance().getNameById(text.getNote_folder_id()));
        }
        if (text.isUnderline()) {
            foldersList.add(FolderCache.getInstance().getNameById(text.getUnderline_folder_id()));
        }
        if (text.isHighlight()) {
            foldersList.add(FolderCache.getInstance().getNameById(text.getHighlight_folder_id()));
        }
        // The panel is hidden only when no flag is set and the span list is null or empty.
        if (foldersList.isEmpty() && (text.getTextSpanList() == null || text.getTextSpanList().isEmpty())) {
            foldersView.setVisibility(View.GONE);
            return;
        }
        if (text.getTextSpanList() != null) {
            for (TextSpan span :
                    text.getTextSpanList()) {
                foldersList.add(FolderCache.getInstance().getNameById(span.getFolder_id()));
            }
        }
        List<String> foldersSortedList = new ArrayList<>();
        foldersSortedList.addAll(foldersList);
        Collections.sort(foldersSortedList, new StringComparator());
        StringBuilder stringBuilder = new StringBuilder();
        for (String folderText :
                foldersSortedList) {
            // A separator goes before every entry except the first.
            if (!stringBuilder.toString().isEmpty()) {
                stringBuilder.append(" | ");
            }
            stringBuilder.append("<i>");
            stringBuilder.append(folderText);
            stringBuilder.append("</i>");
        }
        foldersView.setVisibility(View.VISIBLE);
        folderImageView.setImageResource(R.drawable.ic_folder_large);
        foldersTextView.setText(SpannedUtil.fromHtml(stringBuilder.toString()));

    }

    /**
     * No-op; rows are bound through the Text overload.
     */
    @Override
    public void updateView(Object object) {

    }

    /**
     * The selection flag is stored even when text is null, in which case only the spacer layout is
     * applied. Header texts return before any body setup.
     */
    public void updateView(Text text, boolean isSelected) {
        spaceMode();
        this.isSelected = isSelected;
        if (text == null) return;
        if (text.getHead() != null && text.getHead() != 0) {
            prepareHeadState(text);
            return;
        }
        contentRelativeLayout.setVisibility(View.VISIBLE);
        headerTextView.setVisibility(View.GONE);
        if (text.isBookmark()) leftPanelMode();
        prepareNoteView(text);
        prepareFoldersView(text);
        SettingsTextStyleUtil.prepareSettingsText(textTextView);

        //Text Part
        SpannableString spannable = SpannedUtil.fromHtml(
                SpannedUtil.prepareTextPositionText(text.getPosition(), itemView.getContext(), R.color.colorPrimary)
                        + " "
                        + text.getText());
        // This runs with the prefix length from the previous bind; the offset is set again to this
        // text's prefix length further down.
        updateSelectionState(this.isSelected);
        // The adapter position is passed to the view so its marker callbacks report the right row.
        textTextView.updatePosition(getAdapterPosition());
        textTextView.setTextIsSelectable(textIsSelectable);

        textTextView.setSpanModels(text.getTextSpanList());
        if (text.isUnderline()) {
            // The whole-verse underline starts after the position prefix and runs to the end of
            // the text.
            spannable.setSpan(new UnderlineSpan(), text.getPositionStringLen(), spannable.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        // The pixel width of the prefix becomes the highlight's x offset, so the highlight starts
        // after the verse number.
        float highlightOffsetX = textTextView.getPaint().measureText(spannable, 0, text.getPositionStringLen());
        textTextView.setHighlight(text.getHighlight(), highlightOffsetX);
        // The prefix length is stored for later selection changes as well as applied now.
        textTextView.setFirstLineOffsetLength(positionStringLen = text.getPositionStringLen());
        try {
            // Any failure while adding span underlines is ignored, so the text is still set.
            updateUnderlineSpanList(spannable, text.getTextSpanList(), text.getPositionStringLen());
        } catch (Exception e) {
        }
        textTextView.setText(spannable);
    }

    /**
     * Only UNDERLINE spans are used. Span positions are relative to the verse text, so offset
     * shifts them past the prefix. For example, with offset 4 a span 0–5 becomes 4–9, and an end
     * of 30 on a 20-character spannable is clamped to 20. A span that still fails, such as one
     * whose start ends up after its end, is skipped.
     */
    private void updateUnderlineSpanList(SpannableString textSpannable, List<TextSpan> list, int offset) {
        for (TextSpan span :
                Stream.of(list).filter(value -> value.getActionType() == ActionType.UNDERLINE).toList()) {
            int start = span.getStart_position() + offset;
            int end = span.getEnd_position() + offset;
            if (start < 0) start = 0;
            if (end > textSpannable.length()) end = textSpannable.length();
            try {
                textSpannable.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
            }
        }
    }

    /**
     * The listeners read getAdapterPosition at click time, so they stay correct after the row
     * moves.
     */
    private void updateClickableContainerListener() {
        if (!clickableBg) {
            clickableContainer.setOnClickListener(null);
            clickableBgContainer.setOnClickListener(null);
        } else {
            clickableContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
            clickableBgContainer.setOnClickListener(v -> onItemClick(getAdapterPosition()));
        }
    }

}
