package org.soldalio.newbible.dialog;

import android.app.Activity;

import com.holybible.nivbible.R;

/**
 * The start-up prompt to share the app with friends, offering the same ways as ShareAppDialog.
 */
public abstract class ShareDialog {

    public static void show(Activity activity) {
        ShareAppDialog.show(activity, R.string.share_dialog_message);
    }
}
