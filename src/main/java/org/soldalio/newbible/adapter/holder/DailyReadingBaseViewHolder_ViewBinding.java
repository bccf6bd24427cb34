/*
 * Binds only the backgroundView field of DailyReadingBaseViewHolder, failing through ButterKnife's
 * required lookup if the item layout lacks that id. unbind clears the field and the target, and
 * throws IllegalStateException when the bindings were already cleared.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class DailyReadingBaseViewHolder_ViewBinding implements Unbinder {
    private DailyReadingBaseViewHolder target;

    public DailyReadingBaseViewHolder_ViewBinding(DailyReadingBaseViewHolder target, View source) {
        this.target = target;

        target.backgroundView = Utils.findRequiredView(source, R.id.backgroundView, "field 'backgroundView'");
    }

    @Override
    public void unbind() {
        DailyReadingBaseViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backgroundView = null;
    }
}
