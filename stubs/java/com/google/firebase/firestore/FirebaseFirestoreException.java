// Stand-in for Firebase's com.google.firebase.firestore.FirebaseFirestoreException, used because
// Firebase is not served by the package registries here.
package com.google.firebase.firestore;

/** A failed store operation, such as updating a document that does not exist. */
public class FirebaseFirestoreException extends Exception {
    private static final long serialVersionUID = 1L;

    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
