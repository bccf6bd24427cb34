/*
 * Shows a live preview of page text on the settings screen, with a sound button that can read it
 * aloud. The constructor binds the container views and creates the sound button holder. It then
 * fills the preview from the texts cached in SettingsCache or, when the cache is empty, loads two
 * texts asynchronously and caches them. Each preview line is a MarkerTextView built from the verse
 * position and text, and onSettingsChange restyles these lines for day or night and refreshes the
 * background. SoundHelper calls back into this holder under SettingsSoundButtonHolder.SETTINGS_ID
 * for pause and error events.
 */
package org.soldalio.newbible.view.holder;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import java.util.ArrayList;
import java.util.List;

import org.soldalio.newbible.dao.model.Text;
import org.soldalio.newbible.dialog.SoundPlayErrorDialog;
import org.soldalio.newbible.service.db.DaoServiceFactory;
import org.soldalio.newbible.service.db.TextDBService;
import org.soldalio.newbible.service.db.cache.SettingsCache;
import org.soldalio.newbible.sound.SoundHelper;
import org.soldalio.newbible.sound.holder.SettingsSoundButtonHolder;
import org.soldalio.newbible.sound.listener.page.SoundVerseListener;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;
import org.soldalio.newbible.util.SpannedUtil;
import org.soldalio.newbible.view.MarkerTextView;

public class SettingsExampleHolder implements SoundVerseListener {
    private View contentView;
    private List<Text> textList;
    private Settings settings = Settings.getInstance();
    @BindView(R.id.exampleContainerLinearLayout)
    LinearLayout exampleContainerLinearLayout;
    @BindView(R.id.settingsSoundButtonContainer)
    View settingsSoundButtonContainer;
    /**
     * One entry per preview line, in the same order as textList, because onSettingsChange pairs
     * the two lists by index.
     */
    private List<MarkerTextView> mTextViews = new ArrayList<>(2);
    /**
     * Day or night flag read by the no-argument onSettingsChange; the boolean overload sets it
     * first.
     */
    private boolean day;
    private SettingsSoundButtonHolder settingsSoundButtonHolder;


    public SettingsExampleHolder(View contentView) {
        ButterKnife.bind(this, contentView);
        this.contentView = contentView;
        initActions();
    }

    private Context getContext() {
        return exampleContainerLinearLayout.getContext();
    }

    private void initActions() {
        // The sound button holder must exist before initTextView, which clears and fills its text.
        settingsSoundButtonHolder = SettingsSoundButtonHolder.create(settingsSoundButtonContainer);
        initTextView();
        updateSoundButtonContainer();
    }

    private void initTextView() {
        List texts = SettingsCache.getInstance().getTextList();
        if (texts == null || texts.isEmpty()) {
            // Cache miss: fetch the first two texts and store them in the cache so later holders
            // skip the query, then build the views in the subscriber.
            DaoServiceFactory.getInstance().getService(TextDBService.class).getFirstTextObservable(2)
                    .compose(RxUtil.applyNetSchedulersSingle())
                    .subscribe(loadedTexts -> {
                        SettingsCache.getInstance().setTextList(loadedTexts);
                        initTextView(loadedTexts);
                    });
        } else {
            initTextView(texts);
        }
    }

    /**
     * Registers this holder as the sound listener and resets the button's text. Each line shows
     * the position label in colorPrimary followed by the verse, while the sound button gets the
     * same verse as plain text without the position. It ends by applying the current day mode.
     */
    private void initTextView(List<Text> textList) {
        SoundHelper.getInstance().addSoundVerseListener(SettingsSoundButtonHolder.SETTINGS_ID, this);

        this.textList = textList;
        settingsSoundButtonHolder.clearText();

        if (textList == null || textList.isEmpty()) {
            return;
        }

        // Reads exactly indexes 0 and 1 of textList.
        for (int i = 0; i < 2; i++) {
            CharSequence text = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(),
                    getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());

            MarkerTextView textView = (MarkerTextView) LayoutInflater.from(getContext())
                    .inflate(R.layout.item_settings_page_text, exampleContainerLinearLayout, false);
            textView.setText(text);

            exampleContainerLinearLayout.addView(textView);
            mTextViews.add(textView);

            settingsSoundButtonHolder.addText(SpannedUtil.fromHtml(textList.get(i).getText()).toString());
        }
        // Passing settings.isDayMode sets day before the lines are styled.
        this.onSettingsChange(settings.isDayMode());

    } // end initTextView

    /**
     * Hidden when the hide-audio setting is on.
     */
    private void updateSoundButtonContainer() {
        settingsSoundButtonContainer.setVisibility(settings.isSettingsHideAudio() ? View.GONE : View.VISIBLE);
    }

    /**
     * Listeners:
     **/
    public void onDestroy() {
        // Stops any playback started under this preview's sound id.
        SoundHelper.getInstance().stop(SettingsSoundButtonHolder.SETTINGS_ID);
    }

    @Override
    public void onPauseSound(int position) {
        // Hands the background change to the main looper, so it runs on the UI thread whichever
        // thread delivers the callback.
        new Handler(getContext().getMainLooper()).post(() ->
                settingsSoundButtonHolder.preparePauseBackground());
    }

    @Override
    public void onPlayError(String message) {
        // Posting through the view also shows the dialog on the UI thread.
        exampleContainerLinearLayout.post(() -> SoundPlayErrorDialog.show(getContext()));
    }

    /**
     * Pauses playback first. With no preview lines the sound button is hidden, since there is
     * nothing to read. Otherwise each line is restyled using day, and its text is rebuilt from
     * textList at the same index.
     */
    public void onSettingsChange() {
        settingsSoundButtonHolder.pause();
        if (mTextViews == null || mTextViews.isEmpty()) {
            settingsSoundButtonContainer.setVisibility(View.GONE);
            return;
        }

        updateSoundButtonContainer();

        for (int i = 0; i < mTextViews.size(); i++) {
            SettingsTextStyleUtil.prepareSettingsText(mTextViews.get(i), day);

            CharSequence text = SpannedUtil.fromHtml(SpannedUtil.prepareTextPositionText(textList.get(i).getPosition(),
                    getContext(), R.color.colorPrimary) + " " + textList.get(i).getText());
            mTextViews.get(i).setText(text);
        }
    }

    /**
     * Stores the mode, updates the sound button for it, restyles the lines, then sets the page
     * background from the day or night color setting.
     */
    public void onSettingsChange(boolean isDay) {
        day = isDay;
        settingsSoundButtonHolder.updateState(isDay);
        onSettingsChange();

        contentView.setBackgroundColor(isDay ?
                settings.getPageBgColorDay() :
                settings.getPageBgColorNight());
    }

}
