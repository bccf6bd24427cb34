/*
 * Butter Knife binding for SettingsColorViewHolder. The constructor finds twelve views in the item
 * view and assigns them to the holder's fields, and unbind sets them back to null.
 */
package org.soldalio.newbible.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.holybible.nivbible.R;

import org.soldalio.newbible.view.SettingsColorSeekBarView;

public class SettingsColorViewHolder_ViewBinding implements Unbinder {
    private SettingsColorViewHolder target;

    @UiThread
    public SettingsColorViewHolder_ViewBinding(SettingsColorViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class. The four pickers must therefore be SettingsColorSeekBarView instances in the
        // layout.
        target.settingsTextColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerDay, "field 'settingsTextColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerDay = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerDay, "field 'settingsBgColorContainerDay'", SettingsColorSeekBarView.class);
        target.settingsTextColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsTextColorContainerNight, "field 'settingsTextColorContainerNight'", SettingsColorSeekBarView.class);
        target.settingsBgColorContainerNight = Utils.findRequiredViewAsType(source, R.id.settingsBgColorContainerNight, "field 'settingsBgColorContainerNight'", SettingsColorSeekBarView.class);
        target.dayContainer = Utils.findRequiredView(source, R.id.dayContainer, "field 'dayContainer'");
        target.dayTitle = Utils.findRequiredViewAsType(source, R.id.dayTitle, "field 'dayTitle'", TextView.class);
        target.dayIndicator = Utils.findRequiredView(source, R.id.dayIndicator, "field 'dayIndicator'");
        target.dayView = Utils.findRequiredView(source, R.id.dayView, "field 'dayView'");
        target.nightContainer = Utils.findRequiredView(source, R.id.nightContainer, "field 'nightContainer'");
        target.nightTitle = Utils.findRequiredViewAsType(source, R.id.nightTitle, "field 'nightTitle'", TextView.class);
        target.nightIndicator = Utils.findRequiredView(source, R.id.nightIndicator, "field 'nightIndicator'");
        target.nightView = Utils.findRequiredView(source, R.id.nightView, "field 'nightView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsColorViewHolder target = this.target;
        // Guards against a second unbind: target is cleared first, so any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The holder's day flag is not a bound field and keeps its value after unbind.
        target.settingsTextColorContainerDay = null;
        target.settingsBgColorContainerDay = null;
        target.settingsTextColorContainerNight = null;
        target.settingsBgColorContainerNight = null;
        target.dayContainer = null;
        target.dayTitle = null;
        target.dayIndicator = null;
        target.dayView = null;
        target.nightContainer = null;
        target.nightTitle = null;
        target.nightIndicator = null;
        target.nightView = null;
    }
}
