/*
 * Holds the four filter choices, with ALL first and the three Chapter modes after it.
 */
package org.soldalio.newbible.model;

/**
 * Filter of the contents book grid: all books or those of one Chapter mode (OT 1, NT 2, AP 3).
 */
public enum ContentTypeFilter {
    ALL, OT, NT, AP
}
