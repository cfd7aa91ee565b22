/*
 * Sends byte messages from this app to the watch app by running one task per message through the
 * shared client; the task completes with no value.
 */
package com.xiaomi.xms.wearable.message;

import com.xiaomi.xms.wearable.SendMessageTask;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.task.Task;

/**
 * Messages from this app to the watch app.
 */
public class MessageApi {

    private final WearableClient client;

    public MessageApi(WearableClient client) {
        this.client = client;
    }

    public Task<Void> sendMessage(String nodeId, byte[] message) {
        return client.execute(new SendMessageTask(client, nodeId, message));
    }
}
