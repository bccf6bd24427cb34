/*
 * A plain vertical LinearLayoutManager that overrides nothing, so each row takes the full width
 * and the adapter's order sets the row order.
 */
package org.soldalio.newbible.view.layoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Lays out a statistics page as one vertical list: the header row, then a row per book.
 */
public class StatisticsPageLayoutManager extends LinearLayoutManager {

    public StatisticsPageLayoutManager(Context context) {
        super(context);
    }
}
