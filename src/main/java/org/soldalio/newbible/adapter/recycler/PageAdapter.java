/*
 * Shows a list of verse Text rows and tracks the selected ones by rank, not by position, in a
 * sorted TreeSet. Clicks toggle ranks through onItemClickEvent, and binding draws each row with
 * its selected state. The query methods (getActionModel, getSelectColor, getSelectedList) match
 * those ranks back against textList to describe the selection. The setSelectionAction methods then
 * edit the selected Text objects in place. Only clearSelectSet notifies, so callers of the other
 * methods refresh the list themselves.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.soldalio.newbible.adapter.holder.BasePageViewHolder;
import org.soldalio.newbible.adapter.holder.TextPageViewHolder;
import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.model.comparator.TextComparator;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.MarkerSpanTextView;

public class PageAdapter extends BaseRecyclerViewAdapter {
    private List<Text> textList;
    /**
     * Holds ranks sorted ascending, so last() is the highest selected rank, not the most recently
     * clicked one.
     */
    private TreeSet<Integer> selectedSet;
    private MarkerSpanTextView.MarkerSpanTextViewListener markerListener;



    /**
     * A null list becomes an empty one, so getItemCount and the loops can rely on textList being
     * non-null.
     */
    public PageAdapter(List<Text> textList, OnItemClickListener itemClickListener, MarkerSpanTextView.MarkerSpanTextViewListener markerListener) {
        super(itemClickListener);
        this.textList = textList;
        if (this.textList == null)
            this.textList = new ArrayList();
        this.selectedSet = new TreeSet();
        this.markerListener = markerListener;
    }

    /**
     * Builds the base of the action model from the highest selected rank. Folder ids come from
     * prepareSingleModel, and the rank comes from that verse, or is 0 when no row has that rank.
     * Returns null on an empty selection, which getActionModel passes on.
     */
    private Text getSelectTextFromLastItem() {
        Text text = new Text();

        if (selectedSet == null || selectedSet.isEmpty()) return null;
        Text lastModel = getModelBySelectRank(selectedSet.last());
        prepareSingleModel(text, lastModel);
        text.setRank((lastModel != null) ? lastModel.getRank() : 0);
        return text;
    }

    // Folder ids are only carried over when exactly one verse is selected
    private void prepareSingleModel(Text text, Text lastModel) {
        boolean isSingleSelect = selectedSet.size() == 1 && lastModel != null;
        text.setNote_folder_id(isSingleSelect && lastModel.isNote() ? lastModel.getNote_folder_id() : -1);
        text.setBookmark_folder_id(isSingleSelect && lastModel.isBookmark() ? lastModel.getBookmark_folder_id() : -1);
        text.setHighlight_folder_id(isSingleSelect && lastModel.isHighlight() ? lastModel.getHighlight_folder_id() : -1);
        text.setUnderline_folder_id(isSingleSelect && lastModel.isUnderline() ? lastModel.getUnderline_folder_id() : -1);
    }

    /**
     * Drops the marker listener and empties both collections in place, so the list the caller
     * handed in is emptied too.
     */
    public void clear() {
        this.markerListener = null;
        if(selectedSet != null)
            selectedSet.clear();
        if (textList != null)
            textList.clear();
    }

    public void clearSelectSet() {
        clearSelectSet(true);
    }

    /**
     * The old set is emptied before it is replaced, so a set obtained earlier from getSelectedSet
     * is left empty and no longer tracks the selection. Exceptions from notifyDataSetChanged are
     * ignored.
     */
    public void clearSelectSet(boolean isNeedNotify) {
        if (selectedSet != null) {
            selectedSet.clear();
        }
        selectedSet = new TreeSet();
        if (!isNeedNotify)
            return;
        try {
            notifyDataSetChanged();
        } catch (Exception ignored) {

        }
    }

    @Override
    protected BasePageViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is a layout id. Only item_page_text gets a holder, and getItemViewType
        // returns just that id, so every row gets a TextPageViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BasePageViewHolder viewHolder = null;
        if (viewType == R.layout.item_page_text)
            viewHolder = new TextPageViewHolder(view, markerListener);
        return viewHolder;
    }

    /**
     * Merges all selected verses. Bookmark and underline become true if any selected verse has
     * them, while note and highlight take the value of the last selected verse in list order that
     * has one. Example: with ranks {2,4}, where 2 has highlight 1 and 4 has highlight 3, the
     * result has highlight 3.
     */
    public Text getActionModel() {


        Text item = getSelectTextFromLastItem();
        if (item == null)
            return null;

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            if (text.isBookmark())
                item.setBookmark(true);
            if (text.isNote())
                item.setNote(text.getNote());
            if (text.isUnderline())
                item.setUnderline(true);
            if (text.isHighlight())
                item.setHighlight(text.getHighlight());

        }
        return item;
    }

    @Override
    public int getItemCount() {
        return textList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return R.layout.item_page_text;
    }

    public Text getLastSelectModel() {
        Text item = null;
        if (selectedSet != null && !selectedSet.isEmpty())
            item = getModelBySelectRank(selectedSet.last());
        return item;
    }

    /**
     * Returns the list index of the highest selected rank, or -1 when no row has it. On an empty
     * set, last() throws NoSuchElementException, which is caught and also gives -1.
     */
    public int getLastSelectPosition() {
        try {
            int lastRank = selectedSet.last();
            int size = textList.size();
            for (int i = 0; i < size; i++) {
                Text text = textList.get(i);
                if (text.getRank() == lastRank)
                    return i;
            }
            return -1;
        } catch (Exception e) {
            return -1;
        }
    }

    @Override
    public Text getModel(int position) {
        // Out-of-range positions give null instead of throwing.
        if (textList == null || textList.isEmpty() || position < 0 || position >= textList.size())
            return null;
        return textList.get(position);
    }

    public Text getModelBySelectRank(int selectRank) {
        for (Text text : textList) {
            if (text.getRank() == selectRank)
                return text;
        }
        return null;
    }

    /**
     * Matches on id, not rank.
     */
    public int getPositionById(long id) {


        int size = textList.size();

        for (int position = 0; position < size; position++) {
            Text item = textList.get(position);
            if (item.getId() == id) {
                return position;
            }
        }

        return -1;
    }

    /**
     * Gives a colour only when every selected verse in the list is highlighted and all of them map
     * to the same ActionColor. Example: ranks {3,5}, both with highlight 2, give
     * getColorByPosition(2); if 5 is not highlighted, the result is null. It is also null when no
     * selected rank is found in the list.
     */
    public ColorUtil.ActionColor getSelectColor() {
        if (selectedSet == null || selectedSet.isEmpty())
            return null;
        ColorUtil.ActionColor color = null;
        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            if (!text.isHighlight())
                return null;
            ColorUtil.ActionColor textColor = ColorUtil.getColorByPosition(text.getHighlight());
            if (color != null && textColor != color)
                return null;
            color = textColor;
        }
        return color;
    }

    /**
     * Returns a new list of the selected rows, ordered by TextComparator rather than list order.
     */
    public List getSelectedList() {
        if (selectedSet == null || selectedSet.isEmpty())
            return new ArrayList();

        List list = new ArrayList();

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            list.add(text);
        }
        Collections.sort(list, new TextComparator());
        return list;
    }

    /**
     * Returns the live set, so changes the caller makes alter the selection directly.
     */
    public Set getSelectedSet() {
        if (selectedSet == null)
            selectedSet = new TreeSet();
        return selectedSet;
    }

    public boolean isEmptySelectedSet() {
        if (selectedSet == null)
            selectedSet = new TreeSet();
        return selectedSet.isEmpty();
    }

    public boolean isSelect(int numberId) {
        return selectedSet.contains(numberId);
    }

    public boolean isSelectByPosition(int position) {
        // A null model or a null rank counts as not selected.
        if (getModel(position) == null || getModel(position).getRank() == null)
            return false;
        return isSelect(getModel(position).getRank());
    }

    /**
     * Both framework overloads cast and forward to the BasePageViewHolder overload, so the binding
     * logic lives in one method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((BasePageViewHolder) holder, position);
    }

    /**
     * After the base binding, the row is drawn with whether its rank is in selectedSet.
     */
    public void onBindViewHolder(BasePageViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof TextPageViewHolder) {
            Text item = getModel(position);
            ((TextPageViewHolder) holder).updateView(item, selectedSet.contains(item.getRank()));
        }
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewAdapter.BaseViewHolder holder, int position) {
        onBindViewHolder((BasePageViewHolder) holder, position);
    }

    /**
     * A second click on the same verse removes its rank. There is no notify here, so the caller
     * refreshes the row.
     */
    public void onItemClickEvent(int selectRank) {
        if (selectedSet == null)
            selectedSet = new TreeSet();
        if (selectedSet.contains(selectRank)) {
            selectedSet.remove(selectRank);
        } else {
            selectedSet.add(selectRank);
        }
    }

    /**
     * Edits each selected Text in place; rows outside the selection are untouched, and nothing is
     * notified.
     */
    public void setSelectionActionAddColor(ColorUtil.ActionColor newColor, long folderId) {

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            text.setActionType(newColor, folderId);
        }
    }

    public void setSelectionActionAddNote(String note, long folderId) {

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            text.setActionType(note, folderId);
        }
    }

    public void setSelectionActionAddType(ActionType type, long folderId) {

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            text.setActionType(type, folderId);
        }
    }

    public void setSelectionActionClearAll() {

        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            text.clearAllType();
        }
    }

    /**
     * Clears only the given type from each selected verse, unlike setSelectionActionClearAll.
     */
    public void setSelectionActionClearType(ActionType type) {


        for (Text text : textList) {
            if (!selectedSet.contains(text.getRank()))
                continue;
            text.clearActionType(type);
        }
    }

    /**
     * The previous list is emptied in place before the new one is taken, so passing the same list
     * object again leaves the adapter empty. The selected ranks are kept.
     */
    public void setTextList(List<Text> textList) {
        if (this.textList != null)
            this.textList.clear();
        this.textList = textList;
    }
}
