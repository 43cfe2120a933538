// Stand-in for Firebase's com.google.firebase.auth.FirebaseUser, used because Firebase is not
// served by the package registries here.
package com.google.firebase.auth;

/** A signed-in account: its uid and whether its email address has been verified. */
public class FirebaseUser {

    private final String uid;
    private final boolean emailVerified;

    FirebaseUser(String uid, boolean emailVerified) {
        this.uid = uid;
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public boolean isEmailVerified() {
        return emailVerified;
    }
}
