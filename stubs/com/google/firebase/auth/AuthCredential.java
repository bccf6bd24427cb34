package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthCredential (part of the sign-in stand-in): holds the ID token
 * of the local account.
 */
public class AuthCredential {

    private final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }

    String getIdToken() {
        return idToken;
    }
}
