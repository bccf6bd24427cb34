/*
 * Spinner adapter that lists the audio languages from SoundLanguageService by name and finds the
 * position of the language saved in Settings. Rows for out-of-range positions or null entries show
 * empty text.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.holybible.nivbible.R;

import java.util.Iterator;
import java.util.List;

import org.soldalio.newbible.sound.model.LanguageModel;
import org.soldalio.newbible.sound.util.SoundLanguageService;
import org.soldalio.newbible.util.Settings;

public class LanguageAudioAdapter extends BaseSpinnerAdapter<LanguageModel> {

    private LanguageAudioAdapter(Context context, List<LanguageModel> objects) {
        super(context, objects);
    }

    public static LanguageAudioAdapter create(Context context) {
        List<LanguageModel> languageModels = SoundLanguageService.getInstance().getLanguageModelList();
        return new LanguageAudioAdapter(context, languageModels);
    }

    /**
     * Both the range check and the null check yield an empty label instead of reaching getName.
     */
    private String getViewText(int position) {
        if (position < 0 || position >= getCount()) {
            return "";
        }
        if (getItem(position) == null) {
            return "";
        }

        return getItem(position).getName();

    }

    /**
     * Counts the entries before the first one whose id equals the saved language's id, reading the
     * list again from the service rather than from this adapter's items. Example: ids [A, B, C]
     * with C saved gives 2.
     */
    public int getSettingsPosition() {
        int position = 0;

        List<LanguageModel> models = SoundLanguageService.getInstance().getLanguageModelList();
        Iterator<LanguageModel> iterator = models.iterator();

        while (iterator.hasNext()) {
            // Checked on each pass before next(), so with no saved language the loop stops at once
            // and the result is 0.
            if (Settings.getInstance().getSoundLanguage() == null) {
                break;
            }
            LanguageModel languageModel = iterator.next();

            if (languageModel.getId().equals(Settings.getInstance().getSoundLanguage().getId())) {
                break;
            } else {
                position++;
            }
        }

        return position;
    }


    @Override
    protected void onBindDropDownView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }

    @Override
    protected void onBindView(int position, View view) {
        TextView titleTextView = view.findViewById(R.id.titleTextView);
        titleTextView.setText(getViewText(position));
    }
}
