/*
 * Spinner adapter base that inflates each row from a layout and hands it to a subclass hook to
 * fill in. getView uses the closed-spinner layout, either the default or one passed to the
 * constructor, and then tints its text for day or night mode. getDropDownView uses the fixed
 * drop-down layout and applies no tint. Subclasses supply only onBindView and onBindDropDownView.
 */
package org.soldalio.newbible.adapter.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.holybible.nivbible.R;

import java.util.List;

import org.soldalio.newbible.util.ColorUtil;
import org.soldalio.newbible.util.Settings;

public abstract class BaseSpinnerAdapter<T> extends ArrayAdapter<T> {

    /**
     * Layout for the closed spinner; the same id is also passed to the ArrayAdapter superclass.
     */
    private int resource;
    private int dropDownResource;

    public BaseSpinnerAdapter(Context context, List<T> objects) {
        super(context, R.layout.item_spinner_view, objects);
        resource = R.layout.item_spinner_view;
        dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    public BaseSpinnerAdapter(Context context, List<T> objects, int resource) {
        super(context, resource, objects);
        this.resource = resource;
        this.dropDownResource = R.layout.item_spinner_drop_down_view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(dropDownResource, parent, false);
        onBindDropDownView(position, view);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(resource, parent, false);
        onBindView(position, view);

        // Day or night mode is read from Settings on every call rather than cached in the adapter.
        int colorResId = Settings.getInstance().isDayMode() ? R.color.page_action_panel_spinner : R.color.page_action_panel_spinner_n;
        ColorUtil.getInstance().prepareTextMode(view, colorResId);

        return view;
    }


    /**
     * Receives the freshly inflated drop-down row and must fill it for the item at position.
     */
    protected abstract void onBindDropDownView(int position, View view);

    protected abstract void onBindView(int position, View view);

}
