/*
 * Binds the font block of a settings list: a font spinner, a font-size seek bar and a line-spacing
 * seek bar. The spinner's adapter is built inside an Rx Observable, and the spinner is wired only
 * when that Observable emits, so this can happen after updateView returns. The two seek bars are
 * set up synchronously and then moved to the stored values. Each control's listener stores its
 * value in the shared settings object, saves it and calls onSettingsChange.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.holybible.nivbible.R;

import io.reactivex.Observable;

import org.soldalio.newbible.adapter.spinner.FontSpinnerAdapter;
import org.soldalio.newbible.model.SettingsBodyItem;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.RxUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.view.impl.OnItemSelectedListenerImpl;
import org.soldalio.newbible.view.impl.OnSeekBarChangeListenerImpl;

/**
 * Display settings bible font.
 */
public class SettingsFontViewHolder extends SettingsChildViewHolder{

    @BindViews({R.id.dividerFont, R.id.dividerFontSize, R.id.dividerLineSpacing})
    View[] dividers;
    @BindView(R.id.fontSizeSeekBar) SeekBar fontSizeSeekBar;
    @BindView(R.id.fontSizeTextView) TextView fontSizeTextView;
    @BindView(R.id.lineSpacingSeekBar) SeekBar lineSpacingSeekBar;
    @BindView(R.id.lineSpacingTextView) TextView lineSpacingTextView;
    @BindView(R.id.fontSpinner) Spinner fontSpinner;

    /**
     * Built in initFont and read only in initAdaptersComplete, so it stays null until the
     * Observable has emitted.
     */
    private FontSpinnerAdapter fontSpinnerAdapter;
    /**
     * These bounds are set in the init methods on each bind. Sizes are the resource integers as
     * they stand; spacing bounds are resource integers divided by 100.
     */
    private int maxTextSize;
    private int minTextSize;
    private float maxSpacing;
    private float minSpacing;

    public SettingsFontViewHolder(View itemView){
        super(itemView);
    }

    /**
     * Must run after initFont has built the adapter, which the subscription in updateView ensures.
     */
    private void initAdaptersComplete() {
        fontSpinner.setAdapter(fontSpinnerAdapter);
        fontSpinner.setOnItemSelectedListener(new OnItemSelectedListenerImpl(){
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                settings.setSettingsFontType(fontSpinnerAdapter.getItem(position));
                settings.save();
                onSettingsChange();
            }
        });
        // The stored font type's enum ordinal is used as the spinner position, so the adapter must
        // list font types in the enum's declaration order.
        fontSpinner.setSelection(settings.getSettingsFontType().ordinal());
    }

    /**
     * defer postpones initFont until subscription, so the adapter is built on whatever thread the
     * schedulers from RxUtil.applyNetSchedulers choose. The true it yields only signals that
     * building is done.
     */
    private Observable initAdaptersObservable() {
        return Observable.defer(() -> Observable.just(initFont()));
    }

    private boolean initFont() {
        fontSpinnerAdapter = FontSpinnerAdapter.create(getContext());
        return true;
    }

    private void initFontSizeContainer() {
        maxTextSize = getContext().getResources().getInteger(R.integer.max_font_size);
        minTextSize = getContext().getResources().getInteger(R.integer.min_font_size);
        // The bar has one step per size unit; for example, a min of 12 and a max of 30 give 18
        // steps.
        fontSizeSeekBar.setMax(maxTextSize - minTextSize);
        fontSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = maxTextSize - minTextSize;
                progress = progress > max ? max : progress;
                // Progress is clamped at both ends and then offset by the min: progress 4 with min
                // 12 gives size 12 + 4 = 16.
                progress = progress < 0 ? 0 : progress;
                int size = minTextSize + progress;
                fontSizeTextView.setText(Integer.toString(size));
                settings.setSettingsFontSize(size);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void initLineSpacingContainer() {
        maxSpacing = (float) getContext().getResources().getInteger(R.integer.max_font_spacing) / 100;
        minSpacing = (float) getContext().getResources().getInteger(R.integer.min_font_spacing) / 100;
        // The bar counts in steps of 0.05, so a min of 1.0 and a max of 2.0 give 20 × 1.0 = 20
        // steps.
        lineSpacingSeekBar.setMax((int) (20 * (maxSpacing - minSpacing)));
        lineSpacingSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int max = (int) (20 * (maxSpacing - minSpacing));
                progress = progress > max ? max : progress;
                progress = progress < 0 ? 0 : progress;
                // For example, progress 7 with min 1.0 gives 1.0 + 7 / 20 = 1.35.
                float spacing = minSpacing + (float) progress / 20;
                lineSpacingTextView.setText(String.format("%.2f", spacing));
                settings.setSettingsLineSpacing(spacing);
                settings.saveAsync();
                onSettingsChange();
            }
        });
    }

    private void setCurrentState() {
        // This is integer arithmetic, so unlike the spacing below it needs no rounding.
        int progress = settings.getSettingsFontSize() - minTextSize;
        // The listener runs only when progress changes. Moving the bar to 1 first makes it run
        // again at 0, so the label is filled even when the stored size equals the min.
        if (progress == 0) {
            fontSizeSeekBar.setProgress(progress + 1);
        }
        fontSizeSeekBar.setProgress(progress);

        // E.g. stored 1.35 with min 1.0 gives 7. Rounded, since a stored 1.15 gives 2.9999996 in
        // float.
        progress = Math.round(20 * (settings.getSettingsLineSpacing() - minSpacing));
        if (progress == 0) {
            lineSpacingSeekBar.setProgress(progress + 1);
        }
        lineSpacingSeekBar.setProgress(progress);
    }

    @Override
    public void updateView(SettingsBodyItem item) {
        // The emitted result is ignored; completion only triggers initAdaptersComplete, which may
        // run after the lines below.
        initAdaptersObservable().compose(RxUtil.applyNetSchedulers())
                                 .subscribe(result -> initAdaptersComplete());

        initFontSizeContainer();
        initLineSpacingContainer();

        // Relies on the bounds set by the two init calls just above.
        setCurrentState();

        int colorRes = Settings.getInstance().isDayMode() ? R.color.settings_value : R.color.settings_value_n;
        ColorUtil.getInstance().setTextColor(fontSizeTextView, colorRes);
        ColorUtil.getInstance().setTextColor(lineSpacingTextView, colorRes);

        ColorUtil.prepareDividers(dividers);
    }
}
