/*
 * Requests the node list from wearableInterface, passing only a callback, and completes with
 * whatever list that callback delivers. An error reported by the service becomes the mapped
 * exception or, when no mapping exists, a generic getConnectedNodes failure.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.task.ApiTask;

import java.util.List;

public class GetConnectedNodesTask extends ApiTask<List<Node>> {

    public final WearableClient client;

    public GetConnectedNodesTask(WearableClient client) {
        this.client = client;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(new INodeCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                completer.setException(new Exception("getConnectedNodes failed"));
            }

            @Override
            public void onNodesConnected(List<Node> nodes) {
                // The list is passed on as received; an empty list counts as a success, not an
                // error.
                completer.setResult(nodes);
            }
        });
    }
}
