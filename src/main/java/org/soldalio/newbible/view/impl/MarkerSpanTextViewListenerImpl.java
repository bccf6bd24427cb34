/*
 * Implements every MarkerSpanTextViewListener callback with an empty body. The one query returns
 * false.
 */
package org.soldalio.newbible.view.impl;

import org.soldalio.newbible.dao.model.TextSpan;
import org.soldalio.newbible.model.Link;
import org.soldalio.newbible.view.MarkerSpanTextView;

/**
 * MarkerSpanTextViewListener that does nothing and never reports a shown action panel.
 */
public class MarkerSpanTextViewListenerImpl implements MarkerSpanTextView.MarkerSpanTextViewListener {
    @Override
    public void onItemTextClick(int position) {
    }

    @Override
    public void onTextSpanClick(int position, TextSpan textSpan) {
    }

    @Override
    public void onLinkClick(int position, Link link) {
    }

    @Override
    public void showMarkerActionPanel(int position, String text, int start, int end) {
    }

    @Override
    public void hideMarkerActionPanel(int position) {
    }

    @Override
    public boolean isShowSelectedAction(int position) {
        // Unless overridden, every row reports that no selection action panel is shown.
        return false;
    }
}
