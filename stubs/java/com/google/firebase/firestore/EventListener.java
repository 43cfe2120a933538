// Stand-in for Firebase's com.google.firebase.firestore.EventListener, used because Firebase is
// not served by the package registries here.
package com.google.firebase.firestore;

/** Receives snapshot events; error is null when value holds a result. */
public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
