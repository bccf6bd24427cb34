/*
 * Builds the share dialog around the dialog_share_app layout. ShareViewHolder wires the share
 * choices inside that layout and gets the dialog's dismiss as its callback, so any choice closes
 * the dialog. The package-private overload lets ShareDialog reuse it with another title.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.holder.ShareViewHolder;

/**
 * Offers the ways to share the app (Twitter, or any other app); picking one closes the dialog.
 */
public abstract class ShareAppDialog {

    public static void show(Activity activity) {
        show(activity, R.string.share_app_title);
    }

    /**
     * titleResId must be a string resource; ShareDialog passes its own prompt text here.
     */
    static void show(Activity activity, @StringRes int titleResId) {
        BaseDialog.initAppShowDialog();

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_share_app, null, false);

        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(titleResId)
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .create();

        // The holder is not kept here; the view's listeners hold it, and dialog::dismiss is bound
        // to this one dialog.
        new ShareViewHolder(activity, view, dialog::dismiss);

        // The buttons are wired before show(), so they work from the first frame.
        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }
}
