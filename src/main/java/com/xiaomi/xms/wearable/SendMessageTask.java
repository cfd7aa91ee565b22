/*
 * Sends a byte array to one node through wearableInterface and completes with null when the single
 * status callback reports success. A failed status becomes the mapped exception or a generic
 * sendMessage failure.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

public class SendMessageTask extends ApiTask<Void> {

    public final String nodeId;
    public final byte[] message;
    public final WearableClient client;

    public SendMessageTask(WearableClient client, String nodeId, byte[] message) {
        this.client = client;
        this.nodeId = nodeId;
        this.message = message;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, message, new IMessageCallback.Stub() {
            @Override
            public void onMessageSent(Status status) {
                // Success carries no payload, so the Void result is null. The message bytes are
                // passed as held in the field; no copy is made here.
                if (status.isSuccess()) {
                    completer.setResult(null);
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completer.setException(exception);
                        return;
                    }
                    completer.setException(new Exception("sendMessage failed"));
                }
            }
        });
    }
}
