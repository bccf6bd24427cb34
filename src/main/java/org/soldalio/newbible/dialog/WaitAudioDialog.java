/*
 * Shows the wait message for the speech engine through InfoDialog.
 */
package org.soldalio.newbible.dialog;

import android.app.Activity;

import com.holybible.nivbible.R;

/**
 * Asks to wait while the speech engine gets ready to read.
 */
public abstract class WaitAudioDialog {

    public static void show(Activity activity) {
        // A missing or finishing activity gets no dialog, since a window can't be added for it.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        InfoDialog.show(activity, R.string.sound_wait_message);
    }
}
