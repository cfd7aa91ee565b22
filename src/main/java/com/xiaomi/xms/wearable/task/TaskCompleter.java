package com.xiaomi.xms.wearable.task;

/**
 * The completing side of a {@link Task}.
 */
public class TaskCompleter<T> {

    public final Task<T> task = new Task<>();

    public void setResult(T result) {
        task.complete(result, null);
    }

    public void setException(Exception exception) {
        // A null exception here would complete the task as a success with a null result.
        task.complete(null, exception);
    }
}
