/*
 * Header of the daily verse editor. It reads the DailyVerse passed to updateView and writes edits
 * straight back into that same object. The title watcher, the reminder switch and the time picker
 * all change editModel. Select all and the count go through the adapter, which owns the book
 * selection. updateView must run before the switch or the time is used, since their handlers
 * dereference editModel.
 */
package org.soldalio.newbible.adapter.holder;

import android.app.TimePickerDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.adapter.recycler.EditDailyVerseRecyclerViewAdapter;
import org.soldalio.newbible.dao.model.DailyVerse;
import org.soldalio.newbible.util.CalendarUtil;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

/**
 * The editor's header: the title input, select all with the count of selected books, the
 * reminder switch and its time (tap the time to change it).
 */
public class HeaderEditDailyVerseViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.selectAllCheckBox)
    AppCompatCheckBox selectAllCheckBox;
    @BindView(R.id.selectAllTextView)
    TextView selectAllTextView;
    @BindView(R.id.selectCountTextView)
    TextView selectCountTextView;
    @BindView(R.id.inputEditText)
    EditText inputEditText;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.notificationTimeTextView)
    TextView notificationTimeTextView;
    @BindView(R.id.divider)
    View divider;

    private final EditDailyVerseRecyclerViewAdapter adapter;
    /**
     * Null until the first updateView; afterwards it is the adapter's object and is edited in
     * place.
     */
    private DailyVerse editModel;

    public HeaderEditDailyVerseViewHolder(View itemView, EditDailyVerseRecyclerViewAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        ButterKnife.bind(this, itemView);
        ColorUtil.prepareDivider(divider);
        SettingsTextStyleUtil.prepareSettingsTextViewsColor(selectAllTextView, selectCountTextView, inputEditText,
                notifySwitchCompat, notificationTimeTextView);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When updateView sets editModel and then calls setText, this fires and writes the
                // trimmed title back into the model.
                if (editModel != null) {
                    editModel.setTitle(s.toString().trim());
                }
            }
        });
        // A tap has already toggled the box, so its new state is passed on.
        selectAllCheckBox.setOnClickListener(v -> adapter.selectAll(selectAllCheckBox.isChecked()));
        // A tap on the label does not toggle the box, so the opposite of the current state is
        // passed.
        selectAllTextView.setOnClickListener(v -> adapter.selectAll(!selectAllCheckBox.isChecked()));
        notifySwitchCompat.setOnCheckedChangeListener((buttonView, isChecked) -> editModel.setNotify(isChecked));
        notificationTimeTextView.setOnClickListener(v -> onTimeClick());
    }

    public void updateView(DailyVerse editModel) {
        this.editModel = editModel;
        inputEditText.setText(editModel.getTitle());
        // setChecked runs the switch listener, which writes the same value back to the model.
        notifySwitchCompat.setChecked(editModel.isNotifyField());
        notificationTimeTextView.setText(CalendarUtil.getInstance().formatTime(editModel.getNotifyTime()));
        updateCount();
    }

    public void updateCount() {
        int selected = adapter.getSelectedCount();
        // The box is checked only when every book is selected; with no books, 0 equals 0 and it
        // shows checked.
        selectAllCheckBox.setChecked(selected == adapter.getBookCount());
        selectCountTextView.setText(itemView.getContext().getString(R.string.daily_verse_selected_count, selected));
    }

    private void onTimeClick() {
        long time = editModel.getNotifyTime();
        new TimePickerDialog(itemView.getContext(), (view, hourOfDay, minute) -> {
            // Stored as milliseconds since midnight. For example, 07:30 gives (7 × 60 + 30) × 60 ×
            // 1000 = 27,000,000.
            editModel.setNotify_time((hourOfDay * 60L + minute) * 60 * 1000);
            notificationTimeTextView.setText(CalendarUtil.getInstance().formatTime(editModel.getNotifyTime()));
        }, (int) (time / (60 * 60 * 1000)), (int) (time / (60 * 1000) % 60), true).show();
    }
}
