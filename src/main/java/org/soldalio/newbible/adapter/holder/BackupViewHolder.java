/*
 * Row of the backup list showing one backup File by name and human-readable size. The constructor
 * colours the divider, icons and texts for the current day/night mode once and wires the listener,
 * so a holder reused after a mode switch keeps its old colours until it is recreated. A tap on the
 * share view reports onShare and a long press anywhere on the row reports onDelete, each with the
 * holder's adapter position at the time of the click rather than at bind time.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import java.io.File;

import org.soldalio.newbible.adapter.recycler.BackupAdapter;
import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.service.backup.ExportImportService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public class BackupViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.sizeTextView)
    TextView sizeTextView;
    @BindView(R.id.shareView)
    View shareView;
    @BindView(R.id.divider)
    View divider;

    private BackupAdapter.BackupActionListener backupActionListener;


    public BackupViewHolder(View itemView, BackupAdapter.BackupActionListener backupActionListener) {
        super(itemView);
        this.backupActionListener = backupActionListener;
        initActions();
    }

    private void initActions() {
        int dividerColorResId;
        if (Settings.getInstance().isDayMode()) {
            dividerColorResId = R.color.backup_divider;
        } else {
            dividerColorResId = R.color.backup_divider_n;
        }

        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColorResId));

        ColorUtil.prepareIconModeColor(shareView);
        prepareSettingsTextViewsColor(titleTextView, sizeTextView);

        shareView.setOnClickListener(v -> backupActionListener.onShare(getAdapterPosition()));

        // Returning true consumes the long press, so no ordinary click fires after it.
        itemView.setOnLongClickListener(v -> {
            backupActionListener.onDelete(getAdapterPosition());
            return true;
        });
    }


    @Override
    protected View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object item) {
        // The item must be a File; any other type throws ClassCastException here.
        File file = (File) item;
        titleTextView.setText(file.getName());
        sizeTextView.setText(ExportImportService.readableFileSize(file.length()));
    }
}
