// Stand-in for Firebase's com.google.firebase.firestore.DocumentReference, used because Firebase
// is not served by the package registries here.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** One document of the in-memory store, which may or may not exist yet. */
public class DocumentReference {

    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /**
     * Calls the listener on the main thread with the document as it is now, then again after
     * every write to it, until the registration is removed. A missing document gives a snapshot
     * whose fields are all null.
     */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        return firestore.listen(collection, id, listener);
    }

    /** Replaces the whole document with these fields; the task is already complete. */
    public Task<Void> set(Map<String, Object> data) {
        firestore.replace(collection, id, data);
        return Tasks.forResult(null);
    }

    /**
     * Merges these fields into the document. If the document does not exist nothing is written
     * and the task fails with a FirebaseFirestoreException. The task is already complete.
     */
    public Task<Void> update(Map<String, Object> data) {
        if (firestore.merge(collection, id, data)) {
            return Tasks.forResult(null);
        }
        return Tasks.forException(new FirebaseFirestoreException(
                "NOT_FOUND: No document to update: " + collection + "/" + id));
    }
}
