/*
 * Shows a verse in TextSelectableView. Its selection state drives the OK button, and its note and
 * span actions go on to the caller's listener. The listener extends the view's own listener, so
 * one object serves both the range result and the span callbacks. The view's listeners are
 * attached after show(), once the dialog and its buttons exist.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.holybible.nivbible.R;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.view.TextSelectableView;

/**
 * Shows one verse with selectable text. OK, enabled once a range is selected, hands the range (in
 * verse text offsets) to the listener. A tap on a note mark closes this dialog for the note.
 */
public abstract class TextSelectableDialog {

    public interface TextSelectableListener extends TextSelectableView.TextSelectableViewListener {
        void onSelectableComplete(int startPosition, int endPosition);
    }

    public static void show(Context context, Text text, TextSelectableListener listener) {
        BaseDialog.initAppShowDialog();

        TextSelectableView view = (TextSelectableView) LayoutInflater.from(context)
                .inflate(R.layout.panel_text_selectable_dialog, null, false);
        // The model goes in before show(), so the verse is laid out when the dialog appears.
        view.setModel(text);

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (d, which) ->
                        listener.onSelectableComplete(view.getStartPosition(), view.getEndPosition()))
                .create();
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        // The listener is set here, not before, because onNoteClick needs the dialog to dismiss
        // it.
        view.setTextSelectableViewListener(new TextSelectableView.TextSelectableViewListener() {
            @Override
            public void onRemoveSpan(TextSpan span) {
                listener.onRemoveSpan(span);
            }

            @Override
            public void onNoteClick(Text textModel, TextSpan span) {
                // Closed first, so the note dialog that the caller opens is not stacked under this
                // one.
                dialog.dismiss();
                listener.onNoteClick(textModel, span);
            }
        });
        // This is non-null only because show() already ran.
        Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // OK's enabled state follows the view's selection callbacks from here on.
        view.setSelectableListener(okButton::setEnabled);
    }
}
