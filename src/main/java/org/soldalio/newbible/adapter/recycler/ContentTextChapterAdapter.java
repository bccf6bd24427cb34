/*
 * Shows rows read from a database Cursor, all using the item_content_sub_chapter layout. getModel
 * and getRank move the cursor to the requested row and read the Position or Rank column from it.
 * The caller owns the cursor: it supplies it through setCursor and releases it through
 * closeCursor.
 */
package org.soldalio.newbible.adapter.recycler;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.holder.ContentTextViewHolder;
import org.soldalio.newbible.dao.db.TextDao;

public class ContentTextChapterAdapter extends BaseRecyclerViewAdapter<Integer, ContentTextViewHolder> {

    private Cursor cursor;

    public ContentTextChapterAdapter(OnItemClickListener onItemClickListener) {
        super(onItemClickListener);
    }

    public void closeCursor() {
        // Closing keeps the reference, so isCloseCursor reports true afterwards and getModel falls
        // back to 0.
        if (cursor == null)
            return;
        cursor.close();
    }

    @Override
    protected ContentTextViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_sub_chapter, parent, false);

        return new ContentTextViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Counts rows only when a cursor is set; it does not check whether that cursor is closed.
        return cursor == null ? 0 : cursor.getCount();
    }


    @Override
    public Integer getModel(int position) {
        int pos = 0;
        // Without an open cursor, every row reports position 0.
        if (cursor != null && !cursor.isClosed()) {
            cursor.moveToPosition(position);
            pos = cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Position.name));
        }

        return pos;
    }

    /**
     * Unlike getModel, this needs an open, non-null cursor, and getColumnIndexOrThrow throws if
     * the Rank column is absent.
     */
    public int getRank(int position){
        cursor.moveToPosition(position);
        return cursor.getInt(cursor.getColumnIndexOrThrow(TextDao.Properties.Rank.name));
    }

    public boolean isCloseCursor(){
        return cursor == null || cursor.isClosed();
    }

    /**
     * Replaces the reference without closing the previous cursor or notifying the adapter.
     */
    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }
}
