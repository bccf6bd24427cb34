/*
 * Shows NotifyDialogView filled from a NotifyModel in a dialog. OK reads the edited model back
 * from the view at the moment of the tap. Cancel posts nothing and does not run onSelected, so the
 * caller's follow-up runs only when a choice was made.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.event.SelectNotifyTimeEvent;
import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.NotifyDialogView;

/**
 * The reminder dialog (NotifyDialogView: on/off and time of day); OK posts the choice as a
 * SelectNotifyTimeEvent, whose subscribers run at once on the main thread, then runs onSelected.
 */
public abstract class NotifyDialog {

    public static void show(Context context, NotifyModel model, Runnable onSelected) {
        // Inflated with no parent; setView attaches it to the dialog.
        NotifyDialogView view = (NotifyDialogView) LayoutInflater.from(context).inflate(R.layout.dialog_notify, null);
        // The view is filled before the dialog is built, so it opens showing the current choice.
        view.init(model);
        BaseDialog.initAppShowDialog();
        AlertDialog alertDialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setTitle(R.string.daily_reading_notify_title)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    EventBus.getDefault().post(new SelectNotifyTimeEvent(view.getModel()));
                    // onSelected must not be null; it runs after the event, so the subscribers
                    // have already taken the new choice.
                    onSelected.run();
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
        alertDialog.show();
        BaseDialog.prepareBgColor(alertDialog);
    }
}
