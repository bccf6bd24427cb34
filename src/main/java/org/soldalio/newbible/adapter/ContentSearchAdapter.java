/*
 * Shows rows of a search result Cursor as list items, each displaying its TITLE column. newView
 * only inflates the row layout, while bindView fills the title and picks the background and text
 * colour from the day/night setting read at bind time, so rows restyle when they are rebound after
 * a mode change. getItemText and getItemId read the row at a position for callers, returning "" or
 * -1 when there is no cursor.
 */
package org.soldalio.newbible.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class ContentSearchAdapter extends CursorAdapter {

    public ContentSearchAdapter(Context context, Cursor c) {
        // Flags 0 turn off both automatic requery and content observer registration, so the owner
        // must swap in a fresh cursor to refresh the results.
        super(context, c, 0);
    }


    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_toolbar_search, parent, false);
    }


    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = (TextView) view.findViewById(R.id.titleTextView);
        tv.setText(cursor.getString(cursor.getColumnIndex("TITLE")));

        boolean dayMode = Settings.getInstance().isDayMode();
        int bgResId = (dayMode ? R.drawable.common_note_item_bg : R.drawable.last_item_bg_n);
        view.findViewById(R.id.itemBackground).setBackgroundResource(bgResId);

        int idTextColor = (dayMode ? R.color.content_button_text : R.color.content_button_text_last);
        ColorUtil.getInstance().setTextColor(tv, idTextColor);
    }

    public String getItemText(int position) {
        Cursor cursor = (Cursor) getItem(position);
        if (cursor == null) {
            return "";
        }

        return cursor.getString(cursor.getColumnIndex("TITLE"));
    }


    @Override
    public long getItemId(int position) {
        Cursor cur = (Cursor) getItem(position);
        if (cur == null) {
            return -1;
        }
        return cur.getLong(cur.getColumnIndex("_id"));
    }
}
