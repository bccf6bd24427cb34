/*
 * Builds the note editor for two targets: a note on verses (Text) and a note mark (TextSpan). Both
 * public show() methods inflate a NoteDialogView and pass their own save and delete actions to the
 * private show(). That method shows the dialog and then ties the Save button to the note text. The
 * actions read the view only when a button is tapped, so they get the text and folder as edited.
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
import org.soldalio.newbible.model.ActionType;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.NoteDialogView;
import org.soldalio.newbible.view.actionpanel.ActionPanelListener;

/**
 * Note on verses (or on a range of one verse) or on a note mark, with its folder. Save is enabled
 * only for a non-empty note; Delete shows only for a note that exists.
 */
public abstract class NoteDialog {

    /**
     * A new note starts in the last used folder.
     */
    public static void show(Context context, int position, Text text, ActionPanelListener listener, int start, int end) {
        // An existing verse note keeps its own folder.
        long folderId = text.isNote() ? text.getNote_folder_id() : Settings.getInstance().getLastFolder();
        NoteDialogView view = inflate(context);
        // canDelete is text.isNote(), so a verse without a note gets no Delete button. start and
        // end are passed through unchanged to onActionAddNote.
        show(context, view, folderId, text.getNote(), text.isNote(),
                (d, which) -> listener.onActionAddNote(position, view.getNoteText(), view.getNoteFolderId(), start, end),
                (d, which) -> listener.onActionClearType(ActionType.NOTE));
    }

    public static void show(Context context, int position, TextSpan textSpan, ActionPanelListener listener) {
        NoteDialogView view = inflate(context);
        // A span note always exists, so its Delete is always offered, and Delete removes the whole
        // span.
        show(context, view, textSpan.getFolder_id(), textSpan.getNote(), true,
                (d, which) -> {
                    // The span is changed in place only on Save; Cancel leaves it as it was.
                    textSpan.setNote(view.getNoteText());
                    textSpan.setFolder_id(view.getNoteFolderId());
                    listener.onActionSaveSpanNote(position, textSpan);
                },
                (d, which) -> listener.onRemoveSpan(textSpan));
    }

    private static NoteDialogView inflate(Context context) {
        // Inflated with no parent; the dialog gives it one through setView.
        return (NoteDialogView) LayoutInflater.from(context).inflate(R.layout.panel_note_dialog, null, false);
    }

    private static void show(Context context, NoteDialogView view, long folderId, String note, boolean canDelete,
                                    DialogInterface.OnClickListener onSave, DialogInterface.OnClickListener onDelete) {
        BaseDialog.initAppShowDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, onSave);
        // Delete goes on the neutral button, so it sits apart from Cancel and Save.
        if (canDelete) {
            builder.setNeutralButton(R.string.note_delete, onDelete);
        }
        AlertDialog dialog = builder.create();
        // show() must come before getButton(), which returns null until the dialog is shown.
        dialog.show();
        BaseDialog.prepareBgColor(dialog);

        // The listener must be set before init, which subscribes it to the note text.
        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        view.setInputNoteListener(noteText -> saveButton.setEnabled(!noteText.isEmpty()));
        // Null becomes "", because the listener calls isEmpty() on the text it gets. An empty new
        // note therefore starts with Save disabled.
        view.init(folderId, note == null ? "" : note);
    }
}
