package com.google.firebase.auth;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Stand-in for Firebase Auth (part of the sign-in stand-in): signs in the local account that the
 * Google Sign-In stand-in hands over, and keeps it signed in across restarts in the app's
 * preferences, as Firebase does.
 */
public class FirebaseAuth {

    private static final String KEY_ID_TOKEN = "idToken";
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences preferences() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE);
    }

    public FirebaseUser getCurrentUser() {
        String idToken = preferences().getString(KEY_ID_TOKEN, null);
        try {
            return idToken == null ? null : new FirebaseUser(idToken);
        } catch (Exception e) {
            return null;
        }
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        try {
            FirebaseUser user = new FirebaseUser(credential.getIdToken());
            preferences().edit().putString(KEY_ID_TOKEN, user.getIdToken()).apply();
            return Tasks.forResult(new AuthResult());
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    public void signOut() {
        preferences().edit().remove(KEY_ID_TOKEN).apply();
    }
}
