package org.soldalio.newbible.event;

/**
 * Asks the menu to show or hide its remove-ads entry again.
 */
public class UpdateAdMenuEvent {
}
