/*
 * Holds the single outcome of an asynchronous call, which is either a result or an exception,
 * along with the listeners waiting for it. Listeners added before completion are queued under the
 * task's lock. complete, called by TaskCompleter, records the outcome once, copies and clears the
 * queues, and then runs the matching listeners outside the lock. A listener added after completion
 * runs at once on the thread that adds it, and only when it matches the outcome.
 */
package com.xiaomi.xms.wearable.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Outcome of one asynchronous call. Listeners run once, on the thread that completes the task, or
 * at once when they are added after completion.
 */
public class Task<T> {

    public interface OnSuccessListener<T> {
        void onSuccess(T result);
    }

    public interface OnFailureListener {
        void onFailure(Exception e);
    }

    private final List<OnSuccessListener<? super T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                successListeners.add(listener);
                return this;
            }
        }
        // Reading exception and result outside the lock works because complete set them inside the
        // same lock that set complete, which this method has just seen as true.
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            if (!complete) {
                failureListeners.add(listener);
                return this;
            }
        }
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }

    /** Only the first outcome counts; later ones are dropped. */
    void complete(T result, Exception exception) {
        List<OnSuccessListener<? super T>> successes;
        List<OnFailureListener> failures;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            // The queues are copied so that listeners run without holding the lock; a listener
            // that adds another listener to this task sees complete and runs it directly instead
            // of changing a list that is being iterated.
            successes = new ArrayList<>(successListeners);
            failures = new ArrayList<>(failureListeners);
            successListeners.clear();
            failureListeners.clear();
        }
        // A null exception means success, so setResult(null) still reaches the success listeners,
        // with a null result.
        if (exception == null) {
            for (OnSuccessListener<? super T> listener : successes) {
                listener.onSuccess(result);
            }
        } else {
            for (OnFailureListener listener : failures) {
                listener.onFailure(exception);
            }
        }
    }
}
