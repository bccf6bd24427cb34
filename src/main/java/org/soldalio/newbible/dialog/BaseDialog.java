/*
 * Gives every app dialog the reader's colours once it is on screen. Callers build an AlertDialog,
 * call show(), and only then call prepareBgColor(), because the window's decor background and the
 * title and message views are only there to recolour after show().
 */
package org.soldalio.newbible.dialog;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.soldalio.newbible.util.Settings;

/**
 * Shared steps of the app's dialogs: initAppShowDialog() before one is built, prepareBgColor()
 * once it is shown.
 */
public abstract class BaseDialog {

    /**
     * Called before an app dialog is built; nothing needs doing then.
     */
    public static void initAppShowDialog() {
    }

    /**
     * Paints the shown dialog in the reader's page colour, keeping the dialog's shape, and its
     * title and message in the reader's text colour.
     */
    public static void prepareBgColor(AlertDialog dialog) {
        // A null dialog, or one with no window yet, is left unchanged, so the call never throws
        // here.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        Settings settings = Settings.getInstance();
        Drawable background = dialog.getWindow().getDecorView().getBackground();
        if (background != null) {
            // mutate() gives this dialog its own drawable state, so the filter does not reach
            // other dialogs that share the same background. SRC_IN keeps the drawable's alpha and
            // replaces only its colour.
            background.mutate().setColorFilter(new PorterDuffColorFilter(settings.getPageBgColor(), PorterDuff.Mode.SRC_IN));
        }
        int[] textIds = {androidx.appcompat.R.id.alertTitle, android.R.id.message};
        for (int id : textIds) {
            TextView textView = dialog.findViewById(id);
            // A dialog built without a title or message, such as the note dialog, has no such view
            // and is skipped.
            if (textView != null) {
                textView.setTextColor(settings.getTextColor());
            }
        }
    }
}
