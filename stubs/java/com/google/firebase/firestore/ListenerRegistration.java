// Stand-in for Firebase's com.google.firebase.firestore.ListenerRegistration, used because
// Firebase is not served by the package registries here.
package com.google.firebase.firestore;

/** A snapshot listener's registration; removing it stops further snapshots. */
public interface ListenerRegistration {
    void remove();
}
