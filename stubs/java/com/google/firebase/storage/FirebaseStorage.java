// Stand-in for Firebase's com.google.firebase.storage.FirebaseStorage, used because Firebase is
// not served by the package registries here. Objects are kept as plain files under the
// application's files directory, in <filesDir>/storage/<path>.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

/** The entry point to the file-backed object store. */
public class FirebaseStorage {

    private static FirebaseStorage instance;

    private FirebaseStorage() {
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /** The root of the store. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    /** The object or folder at this slash-separated path. */
    public StorageReference getReference(String path) {
        return getReference().child(path);
    }

    /** The running application, whose ContentResolver and files directory the store uses. */
    Application application() {
        Application app = ActivityThread.currentApplication();
        if (app == null) {
            throw new IllegalStateException("no running Application");
        }
        return app;
    }

    /** Where the object at this path is kept. */
    File fileFor(String path) {
        return new File(new File(application().getFilesDir(), "storage"), path);
    }
}
