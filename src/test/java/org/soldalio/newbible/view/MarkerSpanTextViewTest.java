package org.soldalio.newbible.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.TextSpanType;
import org.soldalio.newbible.view.impl.MarkerSpanTextViewListenerImpl;

/**
 * A verse row: marks on part of a verse and text selections count their offsets from the verse
 * text, after the verse number that the row puts before it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkerSpanTextViewTest {

    private final List<String> calls = new ArrayList<>();
    private MarkerSpanTextView textView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View row = LayoutInflater.from(activity).inflate(R.layout.item_page_text, null, false);
        activity.setContentView(row);
        TextPageViewHolder holder = new TextPageViewHolder(row, new MarkerSpanTextViewListenerImpl() {
            @Override
            public void onItemTextClick(int position) {
                calls.add("verse");
            }

            @Override
            public void onTextSpanClick(int position, TextSpan textSpan) {
                calls.add("span " + textSpan.getTextSpanType());
            }

            @Override
            public void showMarkerActionPanel(int position, String text, int start, int end) {
                calls.add(text + " " + start + ".." + end);
            }
        });
        Text text = new Text();
        text.setPosition(12);
        text.setText("In the beginning God created");
        TextSpan span = new TextSpan();
        span.setStart_position(7);
        span.setEnd_position(16);
        span.setTextSpanType(TextSpanType.COLOR_2);
        text.getTextSpanList().add(span);
        holder.updateView(text, false);
        textView = row.findViewById(R.id.textTextView);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Touches the middle of the character at offset of the shown text "12 In the beginning...".
     */
    private void touch(int offset) {
        Layout layout = textView.getLayout();
        float x = textView.getTotalPaddingLeft() + (layout.getPrimaryHorizontal(offset) + layout.getPrimaryHorizontal(offset + 1)) / 2;
        float y = textView.getTotalPaddingTop() + layout.getLineBaseline(layout.getLineForOffset(offset)) - 2;
        long now = SystemClock.uptimeMillis();
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOnAMarkReportsTheMarkAndElsewhereTheVerse() {
        touch(3 + 10);
        touch(3 + 1);
        touch(3 + 17);
        assertEquals(List.of("span COLOR_2", "verse", "verse"), calls);
    }

    @Test
    public void longPressSelectsTheWordWithVerseTextOffsets() {
        long now = SystemClock.uptimeMillis();
        Layout layout = textView.getLayout();
        float x = textView.getTotalPaddingLeft() + layout.getPrimaryHorizontal(3 + 18);
        textView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, textView.getTotalPaddingTop() + 5, 0));
        textView.performLongClick();
        assertEquals(List.of("God 17..20"), calls);
    }
}
