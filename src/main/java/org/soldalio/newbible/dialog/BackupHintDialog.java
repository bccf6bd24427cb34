/*
 * Shows a cancelable hint dialog about backups. The ok and close views only dismiss it, while
 * cancelling it, for example with a back press, calls Settings.restoreStartAppCountRateUs().
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public abstract class BackupHintDialog {


    /**
     * Any exception while building or showing the dialog is caught and dropped, so the caller
     * never receives an error from it.
     */
    public static void show(Context context) {

        try {
            showDialog(context);
        }catch (Exception e){

        }

    }

    private static void showDialog(Context context){
        BaseDialog.initAppShowDialog();

        View view = LayoutInflater.from(context).inflate(R.layout.fragment_backup_hint_dialog, null, false);

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setCancelable(true)
                .setOnCancelListener(dialog1 -> {
                    Settings.getInstance().restoreStartAppCountRateUs();
                })
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        view.findViewById(R.id.okView).setOnClickListener(v -> dialog.dismiss());

        view.findViewById(R.id.closeView).setOnClickListener(v -> dialog.dismiss());

        SettingsTextStyleUtil.prepareSettingsTextColor(view.findViewById(R.id.messageTextView));
    }

}
