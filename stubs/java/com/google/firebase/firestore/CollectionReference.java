// Stand-in for Firebase's com.google.firebase.firestore.CollectionReference, used because
// Firebase is not served by the package registries here.
package com.google.firebase.firestore;

/** A named collection of the in-memory store; as a Query it matches every document in it. */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String collection) {
        super(firestore, collection);
    }

    public DocumentReference document(String documentPath) {
        if (documentPath == null || documentPath.isEmpty()) {
            throw new IllegalArgumentException("document path must not be empty");
        }
        return new DocumentReference(firestore, collection, documentPath);
    }
}
