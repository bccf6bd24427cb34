/*
 * Divider row in the contents list whose only work is colouring its line once at construction, by
 * day or night mode; updateView ignores its item, so rebinding never changes it.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

public class ContentRootDividerViewHolder extends ContentRootBaseViewHolder {
    @BindView(R.id.divider)
    View divider;

    public ContentRootDividerViewHolder(View itemView) {
        super(itemView);
        int dividerColor;
        if(Settings.getInstance().isDayMode()){
            dividerColor = R.color.content_divider;
        }else {
            dividerColor = R.color.divider_n;
        }
        divider.setBackgroundResource(dividerColor);
    }

    @Override
    public void updateView(Object item) {
        // do nothing
    }
}
