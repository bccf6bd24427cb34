/*
 * Edit dialog for a standalone note with a title and text, used both to create a note (null
 * argument) and to edit an existing one. Save trims both fields, writes the note through
 * NoteDBService, posts an UpdateNoteEvent on the default EventBus and hides the keyboard. The save
 * button is enabled only while the trimmed title or text is non-empty. The text, divider and
 * button colors follow day or night mode.
 */
package org.soldalio.newbible.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.holybible.nivbible.R;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;
import org.soldalio.newbible.dao.model.Note;
import org.soldalio.newbible.event.UpdateNoteEvent;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.NoteDBService;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.ScreenUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * This class do not save note if it empty
 */
public abstract class CommonNoteDialog {

    public static void show(Context context) {
        show(context, null);
    }

    public static void show(Context context, Note note) {
        BaseDialog.initAppShowDialog();

        // A passed note is edited in place, so the caller's own object carries the new values
        // after save.
        final Note editNote = (note == null) ? new Note() : note;

        // Null title or text becomes "", so setText and the later trimming always see a string.
        if(editNote.getTitle()==null){
            editNote.setTitle("");
        }

        if(editNote.getText()==null){
            editNote.setText("");
        }

        boolean isDayMode = Settings.getInstance().isDayMode();

        View view = LayoutInflater.from(context).inflate(R.layout.panel_common_note_dialog, null, false);

        view.findViewById(R.id.divider).setBackgroundColor(ContextCompat.getColor(context, isDayMode ? R.color.page_action_panel_divider : R.color.divider_n));

        EditText titleEditText = view.findViewById(R.id.titleEditText);
        EditText messageEditText = view.findViewById(R.id.textEditText);

        titleEditText.setText(editNote.getTitle());
        messageEditText.setText(editNote.getText());

        titleEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));
        messageEditText.setTextColor(ContextCompat.getColor(context, isDayMode ? R.color.common_note_color : R.color.common_note_color_n));

        AlertDialog dialog = new AlertDialog.Builder(context, ColorUtil.getDialogThemeResId())
                .setView(view)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.save, (dialog1, which) -> {
                    // Trimming here matches the trimming used by the enable check, so the stored
                    // values are exactly what that check saw.
                    editNote.setTitle(titleEditText.getText().toString().trim());
                    editNote.setText(messageEditText.getText().toString().trim());
                    DaoServiceFactory.getInstance().getService(NoteDBService.class).save(editNote);
                    EventBus.getDefault().post(new UpdateNoteEvent(editNote));
                    ScreenUtil.hideKeyboard(view);
                    dialog1.dismiss();
                })
                .create();

        dialog.show();
        BaseDialog.prepareBgColor(dialog);


        SettingsTextStyleUtil.prepareSettingsTextViewsColor(titleEditText, messageEditText);

        // Keeps the soft keyboard open while the dialog shows; the save path hides it again
        // through ScreenUtil.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        // AlertDialog returns its buttons only after show(), which is why this styling follows
        // dialog.show().
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, R.color.text_secondary));


        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        Observable<String> titleObservable = RxTextView.textChanges(titleEditText).map(CharSequence::toString).map(String::trim);
        Observable<String> messageObservable = RxTextView.textChanges(messageEditText).map(CharSequence::toString).map(String::trim);

        int enabledColorRes = isDayMode ? R.color.colorPrimaryDark : R.color.colorPrimaryDarkN;
        int disabledColorRes = isDayMode ? R.color.disable_color : R.color.disable_color_n;

        // textChanges emits the current text on subscribe, so combineLatest fires at once and sets
        // the initial button state. Example: title "  " and text "" both trim to empty, which
        // gives false and the disabled color; typing "a" in either field enables the button.
        Observable.combineLatest(titleObservable, messageObservable, (title, text) -> !TextUtils.isEmpty(title) || !TextUtils.isEmpty(text))
                .compose(RxUtil.applyUISchedulers())
                .subscribe(enable -> {
                            positiveButton.setEnabled(enable);
                            positiveButton.setTextColor(ContextCompat.getColor(context, enable ? enabledColorRes : disabledColorRes));
                        }
                );


    }


}
