/*
 * Wraps a ProgressBar in a themed dialog that the caller shows and dismisses.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

import org.soldalio.newbible.util.ColorUtil;

/**
 * A spinner in a dialog, in the day or night dialog theme, shown while a long task runs. It can't
 * be cancelled by the user; the caller hides it.
 */
public class ProgressDialog extends AppCompatDialog {

    public ProgressDialog(Context context) {
        super(context, ColorUtil.getDialogThemeResId());
        setContentView(new ProgressBar(context));
        // Back and touches outside are ignored, so only the caller can close it.
        setCancelable(false);
    }
}
