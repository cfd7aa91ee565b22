/*
 * Asks the service, through wearableInterface, whether the app is installed on the given node, and
 * completes with that flag. The failure path first tries to map the status to a specific exception
 * and uses a generic message only when the mapping returns null.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

public class CheckWearAppInstalledTask extends ApiTask<Boolean> {

    public final String nodeId;
    public final WearableClient client;

    public CheckWearAppInstalledTask(WearableClient client, String nodeId) {
        this.client = client;
        this.nodeId = nodeId;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, new IWearAppInstalledCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                completer.setException(new Exception("get isWearAppInstalled failed"));
            }

            @Override
            public void onWearAppInstalled(boolean isInstalled) {
                // The flag is boxed into the Boolean result, so false is a normal answer, not a
                // failure.
                completer.setResult(isInstalled);
            }
        });
    }
}
