/*
 * Shows the speech-error message through InfoDialog.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;

import com.holybible.nivbible.R;

/**
 * Tells that the text can't be read aloud: the speech engine failed or lacks the language.
 */
public abstract class SoundPlayErrorDialog {

    public static void show(Context context) {
        // With no context nothing is shown and the call returns quietly.
        if (context == null) {
            return;
        }
        InfoDialog.show(context, R.string.sound_play_error);
    }
}
