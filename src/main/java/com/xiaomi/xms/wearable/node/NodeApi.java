/*
 * Offers three asynchronous calls about watches: list the connected ones, ask whether the watch
 * app is installed on one, and launch that app at a path. Each call builds a task bound to the
 * shared client, passes it to client.execute and returns the Task that reports the outcome.
 */
package com.xiaomi.xms.wearable.node;

import com.xiaomi.xms.wearable.CheckWearAppInstalledTask;
import com.xiaomi.xms.wearable.GetConnectedNodesTask;
import com.xiaomi.xms.wearable.LaunchWearAppTask;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.task.Task;

import java.util.List;

/**
 * The connected watches and the watch app on them.
 */
public class NodeApi {

    private final WearableClient client;

    public NodeApi(WearableClient client) {
        this.client = client;
    }

    public Task<List<Node>> getConnectedNodes() {
        return client.execute(new GetConnectedNodesTask(client));
    }

    public Task<Boolean> isWearAppInstalled(String nodeId) {
        return client.execute(new CheckWearAppInstalledTask(client, nodeId));
    }

    public Task<Void> launchWearApp(String nodeId, String path) {
        return client.execute(new LaunchWearAppTask(client, nodeId, path));
    }
}
