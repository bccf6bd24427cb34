package org.soldalio.newbible.model;

/**
 * Typefaces of the Bible text. The declaration order is the order of the font spinner.
 */
public enum FontTypeface {
    SANS, SERIF, MONOSPACE
}
