/*
 * Fills the holder's two extra view fields from the item view, after the parent binding has bound
 * the inherited ones.
 */
package org.soldalio.newbible.view.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.holybible.nivbible.R;

public class ShareViewHolder_ViewBinding extends ShareSocialHolder_ViewBinding {
  private ShareViewHolder target;

  public ShareViewHolder_ViewBinding(ShareViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws, naming the quoted field, if its id is missing from the layout.
    target.otherShareView = Utils.findRequiredView(source, R.id.otherShareView, "field 'otherShareView'");
    target.otherShareTextView = Utils.findRequiredViewAsType(source, R.id.otherShareTextView, "field 'otherShareTextView'", TextView.class);
  }
}
