package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's UserInfo (part of the sign-in stand-in): a sign-in provider of a
 * user.
 */
public interface UserInfo {
    String getProviderId();
}
