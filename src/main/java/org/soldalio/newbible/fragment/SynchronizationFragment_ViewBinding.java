/*
 * Connects a SynchronizationFragment to its layout. The constructor looks up every bound view in
 * the given root by id and stores it in the fragment's matching field, and unbind clears those
 * fields again. The Unbinder interface lets the caller hold the binding and release it later, and
 * it can be released only once.
 */
package org.soldalio.newbible.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.CircleImageView;

public class SynchronizationFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the fields can be cleared; null afterwards, which marks the binding as
   * released.
   */
  private SynchronizationFragment target;

  /**
   * Every lookup is required: a missing id fails at once with a message naming the field, so the
   * fragment never sees a null view after binding.
   */
  public SynchronizationFragment_ViewBinding(SynchronizationFragment target, View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider3 = Utils.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider4 = Utils.findRequiredView(source, R.id.divider4, "field 'divider4'");
    target.authorizationView = Utils.findRequiredView(source, R.id.authorizationView, "field 'authorizationView'");
    target.userView = Utils.findRequiredView(source, R.id.userView, "field 'userView'");
    target.googleView = Utils.findRequiredView(source, R.id.googleView, "field 'googleView'");
    target.socTextView = Utils.findRequiredViewAsType(source, R.id.socTextView, "field 'socTextView'", TextView.class);
    target.socImageView = Utils.findRequiredViewAsType(source, R.id.socImageView, "field 'socImageView'", ImageView.class);
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.userNameTextView, "field 'userNameTextView'", TextView.class);
    target.userEmailTextView = Utils.findRequiredViewAsType(source, R.id.userEmailTextView, "field 'userEmailTextView'", TextView.class);
    target.lastBackupTextView = Utils.findRequiredViewAsType(source, R.id.lastBackupTextView, "field 'lastBackupTextView'", TextView.class);
    target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
    target.avatarNameTextView = Utils.findRequiredViewAsType(source, R.id.avatarNameTextView, "field 'avatarNameTextView'", TextView.class);
    target.syncView = Utils.findRequiredView(source, R.id.syncView, "field 'syncView'");
    target.backupFilesView = Utils.findRequiredView(source, R.id.backupFilesView, "field 'backupFilesView'");
    target.syncCompleteTextView = Utils.findRequiredViewAsType(source, R.id.syncCompleteTextView, "field 'syncCompleteTextView'", TextView.class);
    target.changeAccountView = Utils.findRequiredView(source, R.id.changeAccountView, "field 'changeAccountView'");
    target.clearDataView = Utils.findRequiredView(source, R.id.clearDataView, "field 'clearDataView'");
    // The four title views are collected into one array for shared text styling in initActions.
    // The null filter keeps all four, because each lookup here is required.
    target.textViews = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.authorizeWidthTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.backupTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.changeAccountTitleTextView, "field 'textViews'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.clearDataTitleTextView, "field 'textViews'", TextView.class)
    );
  }

  /**
   * A second call throws instead of passing silently. Afterwards every view field of the fragment
   * is null, so fragment code that touches those fields after release fails with a
   * NullPointerException.
   */
  @Override
  public void unbind() {
    SynchronizationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
    target.divider2 = null;
    target.divider3 = null;
    target.divider4 = null;
    target.authorizationView = null;
    target.userView = null;
    target.googleView = null;
    target.socTextView = null;
    target.socImageView = null;
    target.userNameTextView = null;
    target.userEmailTextView = null;
    target.lastBackupTextView = null;
    target.avatarImageView = null;
    target.avatarNameTextView = null;
    target.syncView = null;
    target.backupFilesView = null;
    target.syncCompleteTextView = null;
    target.changeAccountView = null;
    target.clearDataView = null;
    target.textViews = null;
  }
}
