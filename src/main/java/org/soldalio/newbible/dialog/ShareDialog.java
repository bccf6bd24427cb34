/*
 * The start-up share prompt: it resets the share counter, then shows ShareAppDialog with the
 * prompt message as its title.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;

import com.holybible.nivbible.R;

import org.soldalio.newbible.util.Settings;

/**
 * The start-up prompt to share the app with friends, offering the same ways as ShareAppDialog.
 * Showing it starts the count of starts before the next prompt again.
 */
public abstract class ShareDialog {

    public static void show(Activity activity) {
        // Reset first, so the count restarts even if the user closes the prompt.
        Settings.getInstance().restoreStartAppShareCount();
        ShareAppDialog.show(activity, R.string.share_dialog_message);
    }
}
