/*
 * Shows a cancelable error dialog for ad loading, themed for the current color mode. Both the ok
 * view and the close view simply dismiss it, and a back press closes it as well.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.view.RxView;

import org.soldalio.newbible.util.ColorUtil;

public abstract class AdsLoadErrorDialog {


    public static void show(Activity context) {
        BaseDialog.initAppShowDialog();

        // Inflated with a null parent because the AlertDialog receives the view through setView.
        View view = LayoutInflater.from(context).inflate(R.layout.advertising_load_error_dialog, null, false);

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(true)
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        RxView.clicks(view.findViewById(R.id.okView))
                .subscribe(o -> dialog.dismiss());


        RxView.clicks(view.findViewById(R.id.closeView))
                .subscribe(o -> dialog.dismiss());


    }

}
