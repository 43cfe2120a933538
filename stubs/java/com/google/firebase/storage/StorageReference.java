// Stand-in for Firebase's com.google.firebase.storage.StorageReference, used because Firebase is
// not served by the package registries here.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** A path in the file-backed store; the object there may or may not exist. */
public class StorageReference {

    private final FirebaseStorage storage;
    /** Slash-separated, with no leading, trailing or doubled slashes; "" is the root. */
    private final String path;

    StorageReference(FirebaseStorage storage, String path) {
        this.storage = storage;
        this.path = path;
    }

    /** The reference at this relative path below this one. */
    public StorageReference child(String pathString) {
        if (pathString == null) {
            throw new IllegalArgumentException("child path must not be null");
        }
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty() || segment.equals(".")) {
                continue;
            }
            if (segment.equals("..")) {
                throw new IllegalArgumentException("'..' is not allowed in a storage path");
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(segment);
        }
        return new StorageReference(storage, joined.toString());
    }

    /**
     * Copies the content at uri, read through the application's ContentResolver, to this
     * reference's object, replacing what was there. The returned task is already complete: it
     * fails if nothing can be read from uri or this is the root.
     */
    public UploadTask putFile(Uri uri) {
        try {
            if (path.isEmpty()) {
                throw new IllegalArgumentException("cannot upload to the root of the store");
            }
            if (uri == null) {
                throw new IllegalArgumentException("no file to upload");
            }
            InputStream in = storage.application().getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new FileNotFoundException("cannot open " + uri);
            }
            File target = storage.fileFor(path);
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                in.close();
                throw new IOException("cannot create " + parent);
            }
            File partial = new File(target.getPath() + ".part");
            try (InputStream source = in; OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = source.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (target.exists() && !target.delete() || !partial.renameTo(target)) {
                partial.delete();
                throw new IOException("cannot store " + target);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(this)));
        } catch (Exception e) {
            return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(e));
        }
    }

    /**
     * An already-complete task: the file URI of the stored copy, or a failure when no object
     * has been stored at this path.
     */
    public Task<Uri> getDownloadUrl() {
        File stored = path.isEmpty() ? null : storage.fileFor(path);
        if (stored == null || !stored.isFile()) {
            return Tasks.forException(new FileNotFoundException(
                    "Object does not exist at location: " + path));
        }
        return Tasks.forResult(Uri.fromFile(stored));
    }
}
