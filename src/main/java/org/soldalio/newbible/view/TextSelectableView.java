/*
 * Shows one verse in a selectable layout, tracks the character range the user marks, and lets them
 * remove a highlight or open a note. After inflation, the bound body view is wrapped in a
 * TextPageViewHolder. Its span-tap and selection callbacks drive a remove-span panel and the
 * selection listener. removeSpan edits both the Text given to setModel and the copy made there, so
 * it relies on setModel having run.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

public class TextSelectableView extends RelativeLayout {

    @BindView(R.id.bodyView)
    View bodyView;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.removeSpanViewPanel)
    View removeSpanViewPanel;

    @BindView(R.id.removeSpanView)
    View removeSpanView;

    @BindView(R.id.removeSpanTextView)
    TextView removeSpanTextView;

    /**
     * Range reported by the holder's marker callback; both stay 0 until a selection arrives, which
     * isSelect treats as no selection.
     */
    private int startPosition = 0;
    private int endPosition = 0;

    private TextPageViewHolder textPageViewHolder;
    /**
     * baseModel is the Text passed to setModel; model is the new Text built from its fields and
     * handed to the holder for display.
     */
    private Text model;
    private Text baseModel;

    public interface SelectableListener {
        void onSelect(boolean isSelect);
    }

    public interface TextSelectableViewListener {
        void onRemoveSpan(TextSpan span);

        void onNoteClick(Text text, TextSpan span);
    }

    private SelectableListener selectableListener;
    private TextSelectableViewListener textSelectableViewListener;

    public TextSelectableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the divider and holder setup below, which read the injected
        // fields.
        ButterKnife.bind(this, this);
        divider.setBackgroundResource(Settings.getInstance().isDayMode()
                ? R.color.content_divider : R.color.divider_n);

        textPageViewHolder = new TextPageViewHolder(bodyView, true,
                new MarkerSpanTextViewListenerImpl() {
                    @Override
                    public void onTextSpanClick(int index, TextSpan textSpan) {
                        // Note spans go to the note listener and never open the remove panel.
                        if (textSpan.getActionType() == ActionType.NOTE) {
                            onNoteClick(textSpan);
                            return;
                        }
                        removeSpanViewPanel.setVisibility(VISIBLE);
                        // The click listener is replaced on each tap, so the panel removes the
                        // span that was tapped last.
                        removeSpanView.setOnClickListener(v -> removeSpan(textSpan));
                        removeSpanTextView.setText(ActionPanelViewScroller.getSpanRemoveText(textSpan.getTextSpanType()));
                    }

                    @Override
                    public void showMarkerActionPanel(int position, String spanText, int startPosition, int endPosition) {
                        // Example: a selection from 4 to 12 stores both values, and isSelect then
                        // reports true to the listener.
                        TextSelectableView.this.startPosition = startPosition;
                        TextSelectableView.this.endPosition = endPosition;

                        if (selectableListener != null) {
                            selectableListener.onSelect(isSelect());
                        }
                    }
                });
        // The panel starts hidden; tapping its background hides it again without removing
        // anything.
        removeSpanViewPanel.setVisibility(GONE);
        textPageViewHolder.setClickableBg(false);
        removeSpanViewPanel.setOnClickListener(v -> removeSpanViewPanel.setVisibility(GONE));
    }

    private void onNoteClick(TextSpan textSpan) {
        if (textSelectableViewListener != null) {
            textSelectableViewListener.onNoteClick(baseModel, textSpan);
        }
    }

    private void removeSpan(TextSpan textSpan) {

        // Without a listener the span is kept, so nothing is removed unless the owner is told
        // first.
        if (textSelectableViewListener == null) {
            return;
        }
        textSelectableViewListener.onRemoveSpan(textSpan);

        // The span is removed from both objects, then the holder redraws from model so it
        // disappears from view.
        baseModel.getTextSpanList().remove(textSpan);
        model.getTextSpanList().remove(textSpan);

        textPageViewHolder.updateView(model, false);
        removeSpanViewPanel.setVisibility(GONE);
    }


    public void setModel(Text model) {
        this.baseModel = model;

        this.model = new Text();
        this.model.setId(model.getId());
        this.model.setChapter_id(model.getChapter_id());
        this.model.setChapter_num(model.getChapter_num());
        this.model.setPosition(model.getPosition());
        this.model.setText(model.getText());
        this.model.setRank(model.getRank());
        this.model.setHead(model.getHead());
        this.model.setNtext(model.getNtext());
        this.model.setTextSpanList(model.getTextSpanList());
        textPageViewHolder.updateView(this.model, false);
    }

    public void setSelectableListener(SelectableListener selectableListener) {
        this.selectableListener = selectableListener;
        // Fires once at once with the current state, so a listener set after a selection still
        // learns of it.
        if (selectableListener != null) {
            selectableListener.onSelect(isSelect());
        }
    }

    public void setTextSelectableViewListener(TextSelectableViewListener textSelectableViewListener) {
        this.textSelectableViewListener = textSelectableViewListener;
    }

    public boolean isSelect() {
        // Start 3 and end 3 gives false; start 0 and end 5 gives true; both 0, the initial state,
        // gives false.
        return (startPosition != endPosition && endPosition > 0);
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getEndPosition() {
        return endPosition;
    }
}
