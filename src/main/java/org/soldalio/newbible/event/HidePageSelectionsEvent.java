package org.soldalio.newbible.event;

/**
 * Asks every open page to drop its verse selection.
 */
public class HidePageSelectionsEvent {
}
