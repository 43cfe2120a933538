// Stand-in for Firebase's com.google.firebase.storage.StorageReference, used because Firebase is
// not served by the package registries here.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** A path in the file-backed store; the object there may or may not exist. */
public class StorageReference {

    private final FirebaseStorage storage;
    /** Slash-separated; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at this relative path below this one. */
    public StorageReference child(String pathString) {
        return new StorageReference(storage, path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /**
     * Copies the content at uri, read through the application's ContentResolver, to this
     * reference's object, replacing what was there. The returned task is already complete.
     */
    public UploadTask putFile(Uri uri) {
        File target = storage.fileFor(path);
        target.getParentFile().mkdirs();
        try (InputStream in = storage.application().getContentResolver().openInputStream(uri)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (IOException e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    /**
     * An already-complete task: the file URI of the stored copy, or a failure when no object
     * has been stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File stored = storage.fileFor(path);
        if (!stored.isFile()) {
            return Tasks.forException(new FileNotFoundException(
                    "Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(stored));
    }
}
