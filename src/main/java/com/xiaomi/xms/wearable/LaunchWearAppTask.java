/*
 * Sends nodeId and path to wearableInterface and settles the task from a single status callback
 * instead of separate success and failure methods.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

/**
 * Asks the node to open the companion app at the given page path and completes with null once
 * the service reports success.
 */
public class LaunchWearAppTask extends ApiTask<Void> {

    public final String nodeId;
    public final String path;
    public final WearableClient client;

    public LaunchWearAppTask(WearableClient client, String nodeId, String path) {
        this.client = client;
        this.nodeId = nodeId;
        this.path = path;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, path, new IWearAppLaunchedCallback.Stub() {
            @Override
            public void onWearAppLaunched(Status status) {
                // One callback carries both outcomes, so the status must be checked here: success
                // completes with null as the Void result, and any other status goes through the
                // status-to-exception mapping.
                if (status.isSuccess()) {
                    completer.setResult(null);
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completer.setException(exception);
                        return;
                    }
                    // Used only when the mapping returns null for a failed status.
                    completer.setException(new Exception("launchWearApp failed"));
                }
            }
        });
    }
}
