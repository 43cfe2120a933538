// Stand-in for Firebase's com.google.firebase.storage.UploadTask, used because Firebase is not
// served by the package registries here.
package com.google.firebase.storage;

import android.app.Activity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * The outcome of putFile. The copy is made before the task is handed out, so it is always
 * complete; it forwards everything to a plain Task holding that outcome. The listener methods
 * return this task, so calls chain as on any Task.
 */
public class UploadTask extends Task<UploadTask.TaskSnapshot> {

    /** What a finished upload reports: the reference it was stored at. */
    public static class TaskSnapshot {
        private final StorageReference storage;

        TaskSnapshot(StorageReference storage) {
            this.storage = storage;
        }

        public StorageReference getStorage() {
            return storage;
        }
    }

    private final Task<TaskSnapshot> outcome;

    UploadTask(Task<TaskSnapshot> outcome) {
        this.outcome = outcome;
    }

    @Override
    public UploadTask addOnFailureListener(OnFailureListener listener) {
        outcome.addOnFailureListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Activity activity, OnFailureListener listener) {
        outcome.addOnFailureListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnFailureListener(Executor executor, OnFailureListener listener) {
        outcome.addOnFailureListener(executor, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Activity activity, OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(activity, listener);
        return this;
    }

    @Override
    public UploadTask addOnSuccessListener(Executor executor, OnSuccessListener<? super TaskSnapshot> listener) {
        outcome.addOnSuccessListener(executor, listener);
        return this;
    }

    /** Runs the continuation with this task once it is complete (it already is). */
    @Override
    public <R> Task<R> continueWithTask(Continuation<TaskSnapshot, Task<R>> continuation) {
        return outcome.continueWithTask(done -> continuation.then(this));
    }

    @Override
    public Exception getException() {
        return outcome.getException();
    }

    @Override
    public TaskSnapshot getResult() {
        return outcome.getResult();
    }

    @Override
    public <X extends Throwable> TaskSnapshot getResult(Class<X> exceptionType) throws X {
        return outcome.getResult(exceptionType);
    }

    @Override
    public boolean isCanceled() {
        return outcome.isCanceled();
    }

    @Override
    public boolean isComplete() {
        return outcome.isComplete();
    }

    @Override
    public boolean isSuccessful() {
        return outcome.isSuccessful();
    }
}
