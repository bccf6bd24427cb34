package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Sign-In's GoogleSignInApi (part of the sign-in stand-in): the sign-in
 * screen is LocalSignInActivity, and its result carries the local account.
 */
public class GoogleSignInApi {

    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), LocalSignInActivity.class);
    }

    /** Null without a result; an unsuccessful result when the screen returned no account. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        if (data == null) return null;
        String idToken = data.getStringExtra(LocalSignInActivity.EXTRA_ID_TOKEN);
        return new GoogleSignInResult(idToken == null ? null : new GoogleSignInAccount(idToken));
    }
}
