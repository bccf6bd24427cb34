/*
 * Lists the sign-in providers an account can report.
 */
package org.soldalio.newbible.service.auth;

/**
 * The provider an account signed in with.
 */
public enum AuthType {
    GOOGLE
}
