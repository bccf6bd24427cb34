package org.soldalio.newbible.event;

/**
 * Posted after the drawer opened another screen.
 */
public class OnOpenFragmentEvent {
}
