/*
 * Adds Google sign-in on top of FirebaseAuthService. The constructor builds a GoogleApiClient that
 * the activity auto-manages. onGoogleClick opens the Google sign-in screen for a result.
 * onMainActivityResultEvent turns the returned account's ID token into a Firebase credential. If
 * building the client throws, mGoogleApiClient stays null and both onGoogleClick and onDestroy
 * return at once.
 */
package org.soldalio.newbible.service.auth;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.holybible.nivbible.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;

public class GoogleAuthService extends FirebaseAuthService {

    private FragmentActivity activity;
    private GoogleApiClient mGoogleApiClient;

    public GoogleAuthService(FragmentActivity activity, OnAuthListener onAuthListener) {
        super(onAuthListener);
        this.activity = activity;
        initGoogle();
    }

    private void firebaseAuthWithGoogle(GoogleSignInAccount acct) {
        // A null account returns without reporting any error.
        if (acct == null) return;
        // Only the ID token is supplied (access token null), and the same token is stored as the
        // user token.
        AuthCredential credential = GoogleAuthProvider.getCredential(acct.getIdToken(), null);
        signInWithCredential(credential, acct.getIdToken());
    }

    private void initGoogle() {
        // Requesting the ID token for the web client id is what lets the sign-in account return
        // the ID token used for the Firebase credential.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(activity.getString(R.string.default_web_client_id))
                .requestEmail()
                .requestProfile()
                .build();
        try {
            // Auto-manage ties connection to the activity lifecycle, and connection failures reach
            // the listener as the result's error message.
            mGoogleApiClient = new GoogleApiClient.Builder(activity)
                    .enableAutoManage(activity, connectionResult -> onAuthError(connectionResult.getErrorMessage()))
                    .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                    .build();
        } catch (Exception e) {
        }
    }

    public void onDestroy() {
        if (mGoogleApiClient == null) return;
        mGoogleApiClient.stopAutoManage(activity);
        mGoogleApiClient.disconnect();
    }

    public void onGoogleClick() {
        if (mGoogleApiClient == null) return;
        // When already connected, the default account is cleared so the chooser is shown again and
        // the last account is not reused.
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        } else mGoogleApiClient.connect();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        // request code of the Google sign-in result
        activity.startActivityForResult(signInIntent, 3456);
    }

    /**
     * The request code is not checked, so any event passed here is read as Google sign-in data;
     * anything that is not a successful result is reported as authentication failure.
     */
    public void onMainActivityResultEvent(OnMainActivityResultEvent event) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(event.getData());
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            firebaseAuthWithGoogle(acct);
        } else onAuthError(R.string.error_authentication_failed);
    }

}
