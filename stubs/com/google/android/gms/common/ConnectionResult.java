package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult (part of the sign-in stand-in).
 */
public class ConnectionResult {

    private final String errorMessage;

    public ConnectionResult(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
