/*
 * Reports the result of a sign-in: a user, or an error given either as a string resource id or as
 * text.
 */
package org.soldalio.newbible.service.auth;

import org.soldalio.newbible.model.User;

/**
 * Receives the outcome of a sign-in started through a FirebaseAuthService.
 */
public interface OnAuthListener {

    void onAuthComplete(User user);

    void onAuthError(int stringResId);

    void onAuthError(String message);
}
