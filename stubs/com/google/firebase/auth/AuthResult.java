package com.google.firebase.auth;

/**
 * Stand-in for Firebase Auth's AuthResult (part of the sign-in stand-in): a finished sign-in;
 * the user is then FirebaseAuth's current user.
 */
public class AuthResult {
}
