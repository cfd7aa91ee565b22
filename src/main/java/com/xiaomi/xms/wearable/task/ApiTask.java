package com.xiaomi.xms.wearable.task;

import android.os.RemoteException;

/**
 * One call to the wearable service; execute sends it once the service is bound, and the service's
 * callback completes the task through completer.
 */
public abstract class ApiTask<T> {

    /**
     * Made with the task, so a callback can complete it before any listener is added.
     */
    public final TaskCompleter<T> completer = new TaskCompleter<>();

    public abstract void execute() throws RemoteException;
}
