/*
 * Shows the rate prompt with two buttons. The rate button opens the store page of this app; Later
 * only closes it. The start counter in Settings is reset as soon as the prompt is shown, whatever
 * the user picks.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

/**
 * Asks for a rating in the store; rating opens the app's store page. Showing it starts the count
 * of starts before the next ask again.
 */
public abstract class RateUsDialog {

    public static void show(Activity activity) {
        BaseDialog.initAppShowDialog();
        // Reset before showing, so a prompt that is dismissed or answered Later still restarts the
        // count.
        Settings.getInstance().restoreStartAppCountRateUs();

        AlertDialog dialog = new AlertDialog.Builder(activity, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.rate_us_title)
                .setMessage(R.string.rate_us_message)
                .setPositiveButton(R.string.rate_us_button, (d, i) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(activity.getString(R.string.base_play_market_app_url) + activity.getPackageName()))))
                .setNegativeButton(R.string.later, null)
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);
    }
}
