package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

/**
 * Asks the node to launch the given package and completes with null once the service reports
 * success.
 */
public class LaunchWearAppTask extends ApiTask<Void> {

    public final String nodeId;
    public final String packageName;
    public final WearableClient client;

    public LaunchWearAppTask(WearableClient client, String nodeId, String packageName) {
        this.client = client;
        this.nodeId = nodeId;
        this.packageName = packageName;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, packageName, new IWearAppLaunchedCallback.Stub() {
            @Override
            public void onWearAppLaunched(Status status) {
                if (status.isSuccess()) {
                    completer.setResult(null);
                } else {
                    // On failure the mapped exception is used when available; otherwise a generic
                    // launch error is raised.
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completer.setException(exception);
                        return;
                    }
                    completer.setException(new Exception("launchWearApp failed"));
                }
            }
        });
    }
}
