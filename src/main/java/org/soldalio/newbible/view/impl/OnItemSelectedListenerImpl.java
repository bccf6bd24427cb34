/*
 * Empty bodies for both selection callbacks, so a subclass can override only one of them.
 */
package org.soldalio.newbible.view.impl;

import android.view.View;
import android.widget.AdapterView;

/**
 * An OnItemSelectedListener that does nothing, for listeners that override one method.
 */
public class OnItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
