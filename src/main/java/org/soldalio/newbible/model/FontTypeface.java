/*
 * Lists the typefaces the font spinner shows.
 */
package org.soldalio.newbible.model;

/**
 * Typefaces the reader offers. The declaration order is the order of the font spinner.
 */
public enum FontTypeface {
    SANS, SERIF, MONOSPACE
}
