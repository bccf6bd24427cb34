/*
 * Divider row in the folder list that resolves its line colour to an actual colour through
 * ContextCompat once at construction, choosing by day or night mode, and ignores every item passed
 * to updateView.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

public class FolderDividerViewHolder extends FolderBaseViewHolder {
    @BindView(R.id.divider)
    View divider;


    public FolderDividerViewHolder(View itemView) {
        super(itemView);

        boolean dayMode = Settings.getInstance().isDayMode();
        int dividerColor = (dayMode ? R.color.content_divider : R.color.divider_n);
        divider.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), dividerColor));
    }


    @Override
    public void updateView(Object item) {
        // do nothing
    }
}
