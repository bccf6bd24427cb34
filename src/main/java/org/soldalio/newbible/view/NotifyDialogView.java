/*
 * Shows a reminder switch and time picker for a NotifyModel, themed for day or night mode. init
 * colours the views, takes the model, fills in defaults and pushes them into the controls. Later,
 * getModel copies the switch state and time back into that same model object and returns it, so
 * init must come first.
 */
package org.soldalio.newbible.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.holybible.nivbible.R;

import org.soldalio.newbible.model.NotifyModel;
import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;
import org.soldalio.newbible.util.SettingsTextStyleUtil;

public class NotifyDialogView extends RelativeLayout {
    @BindView(R.id.topDivider)
    View topDivider;
    @BindView(R.id.notifySwitchCompat)
    SwitchCompat notifySwitchCompat;
    @BindView(R.id.textTextView)
    TextView textTextView;
    @BindView(R.id.inputTimeView)
    InputTimeView inputTimeView;
    @BindView(R.id.timeDivider)
    TextView timeDivider;
    private NotifyModel model;

    public NotifyDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean getNotifyInput() {
        return notifySwitchCompat.isChecked();
    }

    /**
     * Changes and returns the instance given to init rather than building a new one.
     */
    public NotifyModel getModel() {
        model.setNotify(getNotifyInput());
        model.setNotifyTime(inputTimeView.getValue());
        return model;
    }

    public void init(NotifyModel model) {
        int dividerColor = Settings.getInstance().isDayMode() ? R.color.daily_verses_divider : R.color.divider_n;
        topDivider.setBackgroundColor(ContextCompat.getColor(getContext(), dividerColor));
        ColorUtil.getInstance().setTextColor(timeDivider, Settings.getInstance().isDayMode() ? R.color.text_title : R.color.colorPrimaryDarkN);
        ColorUtil.getInstance().setTextColor(textTextView, Settings.getInstance().isDayMode() ? R.color.text_secondary : R.color.toolbar_icon_color_n);
        SettingsTextStyleUtil.prepareSettingsTextColor(textTextView);

        this.model = model;

        // A time of 0 is treated as unset and replaced by 32400000 ms, which is 9 × 3,600,000.
        if (model.getNotifyTime() == 0) {
            // default notify time: 9 hours in milliseconds
            this.model.setNotifyTime(32400000);
        }
        // Notification starts switched on whatever the incoming model held, so the switch is
        // always checked when the dialog opens.
        this.model.setNotify(true);
        inputTimeView.setValue(this.model.getNotifyTime());
        notifySwitchCompat.setChecked(this.model.isNotify());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Must run before init, which uses every bound view.
        ButterKnife.bind(this, this);
    }
}
