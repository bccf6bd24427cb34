/*
 * Converts a Firebase user into the app's User through one static method; the class is abstract
 * and is never instantiated.
 */
package org.soldalio.newbible.service.auth;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.auth.UserInfo;

import org.soldalio.newbible.model.User;

/**
 * Makes the app's User from a signed-in Firebase user; null for no user. A user without a name is
 * named by the e-mail address, and a Google provider gives the GOOGLE type.
 */
public abstract class UserBuilder {

    public static User build(FirebaseUser firebaseUser) {
        if (firebaseUser == null) return null;
        String name = firebaseUser.getDisplayName();
        // If the e-mail is missing as well, the name stays null.
        if (name == null || name.isEmpty()) name = firebaseUser.getEmail();
        AuthType authType = null;
        // Any provider entry with the Google id sets GOOGLE; with none, the type stays null.
        for (UserInfo info : firebaseUser.getProviderData()) {
            if (GoogleAuthProvider.PROVIDER_ID.equals(info.getProviderId())) authType = AuthType.GOOGLE;
        }
        // The photo Uri is turned into its string form, or null when there is none.
        String iconUrl = firebaseUser.getPhotoUrl() == null ? null : firebaseUser.getPhotoUrl().toString();
        return new User(firebaseUser.getUid(), name, firebaseUser.getEmail(), iconUrl, authType);
    }
}
