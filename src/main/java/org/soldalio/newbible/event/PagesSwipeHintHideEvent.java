package org.soldalio.newbible.event;

/**
 * Posted when the pages swipe hint is closed.
 */
public class PagesSwipeHintHideEvent {
}
