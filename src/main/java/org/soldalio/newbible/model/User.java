/*
 * Holds one account's id, name, e-mail, picture link and provider. All are set at construction,
 * and only the provider can be changed afterwards. UserBuilder fills it from a Firebase user, so
 * any field but the id may be null.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.service.auth.AuthType;

/**
 * The signed-in account shown on the synchronization screen; kept by UserSettings.
 */
public class User {

    private String uid;
    private String name;
    private String email;
    private String iconUrl;
    private AuthType authType;

    public User(String uid, String name, String email, String iconUrl, AuthType authType) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.iconUrl = iconUrl;
        this.authType = authType;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }
}
