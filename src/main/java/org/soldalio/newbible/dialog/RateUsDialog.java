package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Asks for a rating in the store. Rating opens the app's store page; later, back or a tap outside
 * restart the count of starts before the next ask.
 */
public abstract class RateUsDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();

        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_button, (d, i) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.base_play_market_app_url) + activity.getPackageName()))))
                .setNegativeButton(R.string.later, (d, i) -> Settings.getInstance().restoreStartAppCountRateUs())
                .setOnCancelListener(d -> Settings.getInstance().restoreStartAppCountRateUs())
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }
}
