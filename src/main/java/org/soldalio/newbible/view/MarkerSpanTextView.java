/*
 * Displays one verse whose background marks are painted before the text itself is drawn, and turns
 * taps, long presses and selections into listener calls. The listener, the verse position and
 * firstLineOffsetLength must be set by the owner. The offset is needed because the stored span
 * offsets exclude the verse number. Touch coordinates are captured in onTouchEvent so that the
 * click and long-click handlers, which receive none, can find the character under the finger.
 * getTextOffset converts span offsets to text offsets for both drawing and hit-testing, so what is
 * painted and what is tapped agree.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.actionpanel.ActionPanelViewScroller;

/**
 * Verse text that paints a whole-verse highlight and its marks on parts of the verse (colour, note
 * and bookmark spans) behind the text, and reports taps on them and on underlined parts. Span
 * offsets count from the verse text, after the first firstLineOffsetLength characters (the verse
 * number). A long press selects a word, and a selection is reported with the same offsets.
 */
public class MarkerSpanTextView extends AppCompatTextView {

    /**
     * Every call carries the verse position set by updatePosition, letting one listener serve many
     * rows.
     */
    public interface MarkerSpanTextViewListener {
        void onItemTextClick(int position);

        void onTextSpanClick(int position, TextSpan textSpan);

        void onLinkClick(int position, Link link);

        void showMarkerActionPanel(int position, String text, int start, int end);

        void hideMarkerActionPanel(int position);

        boolean isShowSelectedAction(int position);
    }

    private MarkerSpanTextViewListener markerListener;
    private List<TextSpan> spanModels = new ArrayList<>();
    private Integer highlight;
    private float highlightOffsetX;
    private int firstLineOffsetLength;
    /**
     * -1 until updatePosition is called.
     */
    private int position = -1;
    /**
     * Set on every ACTION_DOWN, so they describe the touch that led to the current click.
     */
    private float touchX;
    private float touchY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MarkerSpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> onTap());
        setOnLongClickListener(v -> onLongTap());
    }

    public void setMarkerListener(MarkerSpanTextViewListener markerListener) {
        this.markerListener = markerListener;
    }

    public void setSpanModels(List<TextSpan> spanModels) {
        // The list is kept as given, not copied, so the caller's later changes show on the next
        // redraw.
        this.spanModels = spanModels == null ? new ArrayList<>() : spanModels;
        invalidate();
    }

    /**
     * A highlight of null or out of 0..9 paints nothing. The first line is painted from offsetX.
     */
    public void setHighlight(Integer highlight, float offsetX) {
        this.highlight = highlight;
        this.highlightOffsetX = offsetX;
        invalidate();
    }

    public void setFirstLineOffsetLength(int firstLineOffsetLength) {
        // Does not redraw; it takes effect at the next draw or touch.
        this.firstLineOffsetLength = firstLineOffsetLength;
    }

    public void updatePosition(int position) {
        this.position = position;
    }

    /**
     * Only redraws; the marks are read from the fields.
     */
    public void onSelectedChange() {
        invalidate();
    }

    /**
     * TextView turns clicks off with selection; taps and long presses stay on here.
     */
    @Override
    public void setTextIsSelectable(boolean selectable) {
        super.setTextIsSelectable(selectable);
        // Re-enabled after super, since making the text selectable turns clicks off.
        setClickable(true);
        setLongClickable(true);
    }

    public void destroyActionMode() {
        if (getText() instanceof Spannable) {
            Selection.removeSelection((Spannable) getText());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the down point is kept, as it locates what the finger first pressed.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchX = event.getX();
            touchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // No listener, no selection or an empty selection reports nothing.
        if (markerListener == null || selStart < 0 || selStart == selEnd) {
            return;
        }
        // selStart exceeds selEnd when the selection was dragged backwards.
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        // Offsets are shifted past the verse number and clamped at 0: with a 3-character prefix,
        // selecting 5..9 reports 2..6, and one starting inside the number reports 0.
        markerListener.showMarkerActionPanel(position, getText().subSequence(start, end).toString(),
                Math.max(0, start - firstLineOffsetLength), Math.max(0, end - firstLineOffsetLength));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is no layout before the first measure, and then only the text is drawn.
        Layout layout = getLayout();
        if (layout != null) {
            canvas.save();
            // Layout coordinates start inside the padding, so the canvas is shifted by it.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            // Highlight first, then the spans over it, then the text on top in super.onDraw.
            drawHighlight(canvas, layout);
            for (TextSpan span : spanModels) {
                paint.setColor(getSpanColor(span));
                path.reset();
                // The selection path covers the range across line breaks, as selected text does.
                layout.getSelectionPath(getTextOffset(span.getStart_position()), getTextOffset(span.getEnd_position()), path);
                canvas.drawPath(path, paint);
            }
            canvas.restore();
        }
        super.onDraw(canvas);
    }

    private void drawHighlight(Canvas canvas, Layout layout) {
        // Null, or a value with no matching colour, paints no highlight.
        if (highlight == null || ColorUtil.getColorByPosition(highlight) == null) {
            return;
        }
        paint.setColor(ContextCompat.getColor(getContext(),
                ColorUtil.getInstance().getColorResId(ColorUtil.getColorByPosition(highlight))));
        for (int line = 0; line < layout.getLineCount(); line++) {
            // Only the first line is shifted, so the highlight can start after the verse number.
            float left = layout.getLineLeft(line) + (line == 0 ? highlightOffsetX : 0);
            canvas.drawRect(left, layout.getLineTop(line), layout.getLineRight(line), layout.getLineBottom(line), paint);
        }
    }

    /**
     * Underline spans are drawn by the text itself, so they get no background here.
     */
    private int getSpanColor(TextSpan span) {
        // Colour span types map to the ActionColor constant of the same name.
        if (ActionPanelViewScroller.isColorTextSpanType(span.getTextSpanType())) {
            return ContextCompat.getColor(getContext(),
                    ColorUtil.getInstance().getColorResId(ColorUtil.ActionColor.valueOf(span.getTextSpanType().name())));
        }
        switch (span.getActionType()) {
            case NOTE:
                return ContextCompat.getColor(getContext(), R.color.page_span_note);
            case BOOKMARK:
                return ContextCompat.getColor(getContext(), R.color.page_span_bookmark);
            default:
                // Spans of other action types are painted transparent, so they show no background.
                return ContextCompat.getColor(getContext(), android.R.color.transparent);
        }
    }

    private int getTextOffset(int spanOffset) {
        // Clamped to the text: with a 3-character prefix and 40 characters, span 0..10 maps to
        // 3..13 and an end of 50 to 40.
        return Math.max(0, Math.min(length(), spanOffset + firstLineOffsetLength));
    }

    /**
     * The last span under the tap wins, as it is painted on top.
     */
    private TextSpan getSpanAt(int offset) {
        TextSpan found = null;
        for (TextSpan span : spanModels) {
            // Half-open: the span's end character does not belong to it.
            if (offset >= getTextOffset(span.getStart_position()) && offset < getTextOffset(span.getEnd_position())) {
                found = span;
            }
        }
        return found;
    }

    /**
     * A tap on a span reports the span. While text is selected or the action panel shows, a tap
     * asks the listener to toggle this verse out of the selection mode; otherwise it is a verse tap.
     */
    private void onTap() {
        if (markerListener == null) {
            return;
        }
        // The tap is located by the coordinates saved at ACTION_DOWN.
        TextSpan span = getSpanAt(getOffsetForPosition(touchX, touchY));
        if (span != null) {
            markerListener.onTextSpanClick(position, span);
        } else if (hasSelection() || markerListener.isShowSelectedAction(position)) {
            destroyActionMode();
            markerListener.hideMarkerActionPanel(position);
        } else {
            markerListener.onItemTextClick(position);
        }
    }

    /**
     * Text that is not selectable becomes so, with the word under the finger selected.
     */
    private boolean onLongTap() {
        // Returning false lets TextView handle a long press on text that is already selectable.
        if (isTextSelectable() || markerListener == null) {
            return false;
        }
        setTextIsSelectable(true);
        requestFocus();
        CharSequence text = getText();
        // The start is clamped to the verse text, so a press on the number starts at its first
        // letter.
        int start = Math.max(firstLineOffsetLength, Math.min(getOffsetForPosition(touchX, touchY), length()));
        int end = start;
        // Widens both ways over letters and digits: a press inside "beginning" selects the whole
        // word.
        while (start > firstLineOffsetLength && Character.isLetterOrDigit(text.charAt(start - 1))) {
            start--;
        }
        while (end < length() && Character.isLetterOrDigit(text.charAt(end))) {
            end++;
        }
        // A press on a space or punctuation selects nothing, though the text stays selectable.
        if (start < end && text instanceof Spannable) {
            Selection.setSelection((Spannable) text, start, end);
        }
        // True consumes the long press.
        return true;
    }
}
