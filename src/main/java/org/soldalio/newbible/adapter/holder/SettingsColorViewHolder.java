/*
 * Binds the colour block of a settings list, with day and night tabs that each hold a text-colour
 * picker and a background-colour picker. The day field records which tab is shown and can differ
 * from the app's own mode. Tapping a tab switches the visible pickers, reports the tab through
 * onSettingsColorChange and initialises that tab's pickers. Each picker's callback stores and
 * saves its colour, and reports a change only while its own tab is the selected one.
 */
package org.soldalio.newbible.adapter.holder;

import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.holybible.nivbible.R;

import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder extends SettingsChildViewHolder{

    @BindView(R.id.settingsTextColorContainerDay) SettingsColorSeekBarView settingsTextColorContainerDay;
    @BindView(R.id.settingsBgColorContainerDay) SettingsColorSeekBarView settingsBgColorContainerDay;
    @BindView(R.id.settingsTextColorContainerNight) SettingsColorSeekBarView settingsTextColorContainerNight;
    @BindView(R.id.settingsBgColorContainerNight) SettingsColorSeekBarView settingsBgColorContainerNight;

    @BindView(R.id.dayContainer) View dayContainer;
    @BindView(R.id.dayTitle) TextView dayTitle;
    @BindView(R.id.dayIndicator) View dayIndicator;
    @BindView(R.id.dayView) View dayView;
    @BindView(R.id.nightContainer) View nightContainer;
    @BindView(R.id.nightTitle) TextView nightTitle;
    @BindView(R.id.nightIndicator) View nightIndicator;
    @BindView(R.id.nightView) View nightView;

    /**
     * True while the day tab is selected. Every picker callback reads it to decide whether to call
     * onSettingsColorChange.
     */
    private boolean day;

    public SettingsColorViewHolder(View itemView) {
        super(itemView);

        day = settings.isDayMode();

        // Both tab titles get the same colour, chosen from the app's current mode rather than from
        // the selected tab.
        int colorRes = Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n;
        ColorUtil.getInstance().setTextColor(dayTitle, colorRes);
        ColorUtil.getInstance().setTextColor(nightTitle, colorRes);

        // Applies the tab state once, 80 ms later, on the looper of the thread that built the
        // holder. Until then the handler holds a reference to this holder.
        new Handler().postDelayed(this::updateState, 80);

        // Only the pickers of the chosen tab are initialised, each starting from the colour stored
        // at that moment.
        dayContainer.setOnClickListener(v -> {
            day = true;
            updateState();
            onSettingsColorChange(true);

            initTextColorContainerDay();
            initBgColorContainerDay();
        });

        nightContainer.setOnClickListener(v -> {
            day = false;
            updateState();
            onSettingsColorChange(false);

            initTextColorContainerNight();
            initBgColorContainerNight();
        });
    }

    private void initBgColorContainerDay() {
        settingsBgColorContainerDay.setTitle(R.string.settings_label_bg_color);
        // The arguments are the default colour, the stored colour and the palette resource,
        // followed by a callback that receives each picked colour.
        settingsBgColorContainerDay.init(ColorUtil.getDefaultColorSeekBarBgDay(), settings.getPageBgColorDay()
                , ColorUtil.getSettingsBgColorsDayRes(), color -> {
                    settings.setPageBgColorDay(color);
                    settings.save();
                    if (day) onSettingsColorChange(true);
                });
    }

    private void initBgColorContainerNight() {
        settingsBgColorContainerNight.setTitle(R.string.settings_label_bg_color);
        settingsBgColorContainerNight.init(ColorUtil.getDefaultColorSeekBarBgNight(), settings.getPageBgColorNight()
                , ColorUtil.getSettingsBgColorsNightRes(), color -> {
                    settings.setPageBgColorNight(color);
                    settings.save();
            if (!day) onSettingsColorChange(false);
        });
    }

    private void initTextColorContainerDay() {
        settingsTextColorContainerDay.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerDay.init(ColorUtil.getDefaultColorSeekBarTextDay(), settings.getTextColorDay()
                , ColorUtil.getSettingsTextColorsDayRes(), color -> {
                    settings.setTextColorDay(color);
                    settings.save();
                    if (day) onSettingsColorChange(true);
                });
    }

    private void initTextColorContainerNight() {
        settingsTextColorContainerNight.setTitle(R.string.settings_label_text_color);
        settingsTextColorContainerNight.init(ColorUtil.getDefaultColorSeekBarTextNight(), settings.getTextColorNight()
                , ColorUtil.getSettingsTextColorsNightRes(), color -> {
                    settings.setTextColorNight(color);
                    settings.save();
                    if (!day) onSettingsColorChange(false);
                });
    }

    /**
     * The two tabs are exclusive: exactly one indicator and one picker view are visible at a time.
     */
    private void updateState() {
        dayIndicator.setVisibility(day ? View.VISIBLE : View.GONE);
        dayView.setVisibility(day ? View.VISIBLE : View.GONE);
        nightIndicator.setVisibility(day ? View.GONE : View.VISIBLE);
        nightView.setVisibility(day ? View.GONE : View.VISIBLE);
    }

    /**
     * Drops any tab the user picked and returns to the app's current mode, then initialises only
     * that mode's pairs of pickers.
     */
    public void init() {
        day = settings.isDayMode();
        updateState();
        if (day){
            initTextColorContainerDay();
            initBgColorContainerDay();
        } else {
            initTextColorContainerNight();
            initBgColorContainerNight();
        }
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        init();
    }
}
