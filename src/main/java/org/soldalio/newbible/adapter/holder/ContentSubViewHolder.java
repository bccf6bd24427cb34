/*
 * Shows one chapter number in the contents grid. The number text and its colour are set on every
 * bind.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.BaseRecyclerViewAdapter;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * One number in the contents grid of chapter numbers.
 */
public class ContentSubViewHolder extends BaseRecyclerViewAdapter.BaseViewHolder {
    @BindView(R.id.backgroundView)
    View backgroundView;
    @BindView(R.id.subChapterTextView)
    TextView subChapterTextView;

    public ContentSubViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public View getBackgroundView() {
        return backgroundView;
    }

    @Override
    public void updateView(Object item) {
        // Any item is shown through String.valueOf; for example, Integer 12 gives "12", and null
        // gives "null".
        subChapterTextView.setText(String.valueOf(item));
        SettingsTextStyleUtil.prepareSettingsTextColor(subChapterTextView);
    }
}
