/*
 * A pair of callbacks that bracket the speech engine's start-up for one page.
 */
package org.soldalio.newbible.sound.listener.page;

/**
 * Told while the speech engine starts for a page, so a progress spinner can show. May be called
 * off the UI thread.
 */
public interface SoundInitListener {
    void startInitService(int page);

    void completeInitService(int page);
}
