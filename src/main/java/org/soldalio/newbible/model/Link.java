package org.soldalio.newbible.model;

/**
 * A link inside a verse text, handed to MarkerSpanTextViewListener.onLinkClick.
 */
public class Link {
}
