/*
 * Callback used by list holders to report long presses.
 */
package org.soldalio.newbible.adapter.holder;

/**
 * Told when a list row is long-pressed, with the row's adapter position.
 */
public interface LongClickListener {
    void onLongItemClick(int position);
}
