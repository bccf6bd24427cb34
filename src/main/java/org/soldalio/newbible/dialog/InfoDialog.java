/*
 * Shows a simple themed message dialog, taking the message as a string resource id, with one ok
 * button that closes it.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;

public abstract class InfoDialog {


    public static void show(Context context, @StringRes int messageResId) {
        BaseDialog.initAppShowDialog();

        // The ok button has no listener, so tapping it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setMessage(messageResId)
                .setPositiveButton(R.string.ok, null)
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }

}
