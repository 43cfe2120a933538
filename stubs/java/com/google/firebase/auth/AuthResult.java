// Stand-in for Firebase's com.google.firebase.auth.AuthResult, used because Firebase is not
// served by the package registries here.
package com.google.firebase.auth;

/** The outcome of a successful sign-in. */
public class AuthResult {

    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
