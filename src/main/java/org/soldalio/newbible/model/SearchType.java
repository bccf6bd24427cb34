/*
 * Lists the five scopes a Bible search can cover.
 */
package org.soldalio.newbible.model;

/**
 * Scope of a Bible search: everything, one testament (Chapter mode 1, 2 or 3) or the book of the
 * current page.
 */
public enum SearchType {
    ALL, OT, NT, AP, CURRENT
}
