/*
 * Names the kinds a text span can be stored with: three plain marks and ten colours.
 */
package org.soldalio.newbible.model;

/**
 * Stored kind of a mark on part of a verse. COLOR_n is the span form of ColorUtil.ActionColor
 * COLOR_n.
 */
public enum TextSpanType {
    BOOKMARK, UNDERLINE, NOTE, COLOR_1, COLOR_2, COLOR_3, COLOR_4, COLOR_5, COLOR_6, COLOR_7, COLOR_8, COLOR_9, COLOR_10
}
