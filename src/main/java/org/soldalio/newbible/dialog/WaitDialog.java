/*
 * Keeps one AlertDialog for its whole life and changes only the message. show() builds the dialog
 * on first use, updates the text and shows it again if it is hidden. hide() keeps it for reuse;
 * dismiss() closes it, and the same object is kept and can be shown again.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.ColorUtil;

/**
 * A dialog the user can't close that shows what the app is waiting for.
 */
public class WaitDialog {

    private final Context context;
    private AlertDialog dialog;
    /**
     * The text last passed to show(); it is "" before the first show.
     */
    private String text = "";

    public WaitDialog(Context context) {
        this.context = context;
    }

    public void show(int resId) {
        show(context.getString(resId));
    }

    public void show(String text) {
        this.text = text;
        // The dialog is built once; later calls reuse it.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                    .setMessage(text)
                    .setCancelable(false)
                    .create();
        }
        // It is set on every call, so an already visible dialog switches to the new text in place.
        dialog.setMessage(text);
        // show() and recolouring run only when the dialog is not already visible, so repeated
        // calls don't show it twice.
        if (!dialog.isShowing()) {
            dialog.show();
            BaseDialog.prepareBgColor(dialog);
        }
    }

    public void hide() {
        if (dialog != null) dialog.hide();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Returns the text last requested, even while the dialog is hidden.
     */
    public String getText() {
        return text;
    }
}
