/*
 * Shows notes as a list or a grid, chosen from Settings on each view-type lookup, and supports
 * text filtering through the Filterable interface. Rows and getModel read filterModels. NoteFilter
 * searches its own copy of the notes and writes each match set back into filterModels before
 * refreshing the adapter. The filter and its copy are created on the first getFilter call and
 * reused afterwards, so notes added to the models list later are not searched.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.soldalio.newbible.adapter.holder.CommonNoteViewHolder;
import org.soldalio.newbible.adapter.holder.LongClickListener;
import org.soldalio.newbible.adapter.holder.NoteGridViewHolder;
import org.soldalio.newbible.adapter.holder.NoteListViewHolder;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.util.Settings;

public class CommonNotesAdapter extends BaseRecyclerViewAdapter<Note, CommonNoteViewHolder> implements Filterable {

    private List<Note> models;
    private List<Note> filterModels;

    private NoteFilter filter;

    private LongClickListener onLongClickListener;

    public CommonNotesAdapter(List<Note> models, OnItemClickListener onItemClickListener, LongClickListener onLongClickListener) {
        super(onItemClickListener);
        this.models = models;
        // Starts as the same list object as models, so the clear and addAll in publishResults
        // change both references.
        filterModels = models;
        this.onLongClickListener = onLongClickListener;
    }

    @Override
    protected CommonNoteViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.item_common_note_list)
            return new NoteListViewHolder(view, onLongClickListener);
        return new NoteGridViewHolder( view, onLongClickListener);
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new NoteFilter(this, models);
        }

        return filter;
    }

    @Override
    public int getItemCount() {
        return filterModels.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Read on every call, so switching the setting takes effect on the next refresh.
        if (Settings.getInstance().isCommonNotesList()){
            return R.layout.item_common_note_list;
        }
        return R.layout.item_common_note_grid;
    }

    @Override
    public Note getModel(int position) {
        return filterModels.get(position);
    }

    private static class NoteFilter extends Filter {

        private final CommonNotesAdapter adapter;
        private final List<Note> originalList;
        /**
         * A new list each run, handed out as results.values, so a later run never changes a result
         * that is still being published.
         */
        private List<Note> filteredList;

        private NoteFilter(CommonNotesAdapter adapter, List<Note> originalList) {
            this.adapter = adapter;
            // Copied so that clearing filterModels during publishing cannot empty the source that
            // later searches read from.
            this.originalList = new LinkedList<>(originalList);
            this.filteredList = new ArrayList<>();
        }


        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread.
            filteredList = new ArrayList<>();
            final FilterResults results = new FilterResults();

            // An empty pattern restores every note.
            if (charSequence.length() == 0) {
                filteredList.addAll(originalList);
            } else {
                // Matching is a case-insensitive substring test on title or text. For example,
                // "grace" matches a note titled "Amazing Grace".
                final String filterPattern = charSequence.toString().toLowerCase();
                for (final Note note : originalList) {
                    if (note.getTitle().toLowerCase().contains(filterPattern) || note.getText().toLowerCase().contains(filterPattern)) {
                        filteredList.add(note);
                    }
                }
            }
            results.values = filteredList;
            results.count = filteredList.size();
            return results;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            adapter.filterModels.clear();
            // Copies the matches into the existing list object instead of swapping references, so
            // getItemCount and getModel see the new contents at once.
            adapter.filterModels.addAll((ArrayList<Note>) filterResults.values);
            adapter.notifyDataSetChanged();
        }
    }


}
