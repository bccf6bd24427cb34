package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Firebase Auth's FirebaseUser (part of the sign-in stand-in): the local account
 * signed in with Google, read from its ID token.
 */
public class FirebaseUser implements UserInfo {

    private final String idToken;
    private final JSONObject account;

    FirebaseUser(String idToken) throws JSONException {
        this.idToken = idToken;
        this.account = new JSONObject(idToken);
        if (account.optString("uid").isEmpty()) throw new JSONException("no uid");
    }

    String getIdToken() {
        return idToken;
    }

    public String getUid() {
        return account.optString("uid");
    }

    public String getDisplayName() {
        return account.optString("name");
    }

    public String getEmail() {
        return account.optString("email");
    }

    /** The local account has no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    @Override
    public String getProviderId() {
        return GoogleAuthProvider.PROVIDER_ID;
    }

    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(this);
    }

    /** Succeeds with a credential of this same account. */
    public Task<Void> reauthenticate(AuthCredential credential) {
        try {
            if (new FirebaseUser(credential.getIdToken()).getUid().equals(getUid())) return Tasks.forResult(null);
        } catch (JSONException | NullPointerException ignored) {
        }
        return Tasks.forException(new IllegalArgumentException("The credential is not this user's"));
    }

    /** Deletes the account: it is signed out. */
    public Task<Void> delete() {
        FirebaseAuth.getInstance().signOut();
        return Tasks.forResult(null);
    }
}
