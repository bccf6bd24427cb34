/*
 * Base class for sign-in providers. A subclass passes a provider credential and its token to
 * signInWithCredential, which signs in to Firebase Auth asynchronously. On success it saves the
 * token in user settings and gives the listener a User built from the current Firebase user. On
 * failure it reports a string resource. A static event field, shared by all instances, holds one
 * activity-result event for later pickup.
 */
package org.soldalio.newbible.service.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.holybible.nivbible.R;

import org.soldalio.newbible.event.OnMainActivityResultEvent;
import org.soldalio.newbible.model.User;
import org.soldalio.newbible.util.UserSettings;

public abstract class FirebaseAuthService {

    private OnAuthListener onAuthListener;
    private FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

    /**
     * Static, so one value is shared by every subclass instance and outlives any single service.
     */
    private static OnMainActivityResultEvent event;

    public FirebaseAuthService(OnAuthListener onAuthListener) {
        this.onAuthListener = onAuthListener;
    }

    public static OnMainActivityResultEvent getEvent() {
        return event;
    }

    public static boolean isEvent() {
        return event != null;
    }

    public static void setEvent(OnMainActivityResultEvent event) {
        FirebaseAuthService.event = event;
    }

    protected void onAuthComplete(User user) {
        // All three callbacks are dropped without notice when no listener was given.
        if (onAuthListener == null) return;
        onAuthListener.onAuthComplete(user);
    }

    protected void onAuthError(int resId) {
        if (onAuthListener == null) return;
        onAuthListener.onAuthError(resId);
    }

    protected void onAuthError(String message) {
        if (onAuthListener == null) return;
        onAuthListener.onAuthError(message);
    }

    protected void signInWithCredential(AuthCredential credential, final String token) {
        firebaseAuth.signInWithCredential(credential)
                .addOnCompleteListener(task -> signInWithCredentialComplete(task, token));
    }

    /**
     * The token is saved before the listener is told, so the listener can already read it from
     * settings.
     */
    protected void signInWithCredentialComplete(Task<AuthResult> task, String token) {
        if (task.isSuccessful()) {
            UserSettings.getInstance().setUserToken(token);
            onAuthComplete(UserBuilder.build(firebaseAuth.getCurrentUser()));
        } else {
            onAuthError(R.string.error_authentication_failed);
        }
    }

}
