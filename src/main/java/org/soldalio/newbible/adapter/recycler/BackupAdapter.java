/*
 * Lists backup files in a RecyclerView, one item_backup row per file. The row holder gets the
 * BackupActionListener, which reports share and delete requests by adapter position. The adapter
 * reads from whatever list was last passed in through the constructor or setData.
 */
package org.soldalio.newbible.adapter.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.holybible.nivbible.R;

import java.io.File;
import java.util.List;

import org.soldalio.newbible.adapter.holder.BackupViewHolder;

public class BackupAdapter extends BaseRecyclerViewAdapter<File, BackupViewHolder> {

    private BackupActionListener backupActionListener;
    private List<File> models;


    public BackupAdapter(List<File> models, OnItemClickListener onItemClickListener, BackupActionListener backupActionListener) {
        super(onItemClickListener);
        this.models = models;
        this.backupActionListener = backupActionListener;
    }
    /**
     * Only removes the file from the list. No notify call is made, so the caller must signal the
     * removal to the RecyclerView.
     */
    public void deleteModel(int position) {
        models.remove(position);
    }

    @Override
    protected BackupViewHolder doCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);

        return new BackupViewHolder(view, backupActionListener);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, which doCreateViewHolder inflates directly.
        return R.layout.item_backup;
    }

    @Override
    public File getModel(int position) {
        return models.get(position);
    }

    /**
     * Replaces the list reference and redraws every row.
     */
    public void setData(List<File> models){
        this.models = models;
        notifyDataSetChanged();
    }

    public interface BackupActionListener {
        void onShare(int position);

        void onDelete(int position);
    }
}
