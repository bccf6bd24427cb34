package org.soldalio.newbible.event;

/**
 * Asks the menu to refresh after the ads were hidden.
 */
public class HideAdEvent {
}
