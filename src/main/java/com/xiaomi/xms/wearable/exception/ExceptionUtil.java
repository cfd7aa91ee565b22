package com.xiaomi.xms.wearable.exception;

import com.xiaomi.xms.wearable.Status;

/**
 * Maps a failed Status to the exception that a task fails with.
 */
public final class ExceptionUtil {

    private ExceptionUtil() {}

    /** Returns null when the status carries no message, so the task uses its own. */
    public static Exception convertStatusToException(Status status) {
        // A success status also yields null, so a null result does not by itself mean failure.
        if (status == null || status.isSuccess() || status.message == null || status.message.isEmpty()) {
            return null;
        }
        return new Exception(status.message);
    }
}
