package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Google Sign-In's account screen (part of the sign-in stand-in): signs in the one
 * local account and finishes with it as the result. The account comes from the system properties
 * signin.name, signin.email and signin.uid, with plain defaults; its ID token is the account as
 * JSON, which the Firebase Auth stand-in reads back.
 */
public class LocalSignInActivity extends Activity {

    static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            JSONObject account = new JSONObject()
                    .put("uid", System.getProperty("signin.uid", "local-user"))
                    .put("name", System.getProperty("signin.name", "Local User"))
                    .put("email", System.getProperty("signin.email", "local.user@example.org"));
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ID_TOKEN, account.toString()));
        } catch (JSONException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
