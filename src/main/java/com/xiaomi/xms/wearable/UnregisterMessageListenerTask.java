/*
 * Reverses RegisterMessageListenerTask. It refuses when no listener is held; otherwise it calls
 * wearableInterface with nodeId and a status callback, and clears client.messageListener only
 * after the service reports success.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

/**
 * Removes the client's message listener from the service.
 */
public class UnregisterMessageListenerTask extends ApiTask<Void> {

    public final String nodeId;
    public final WearableClient client;

    public UnregisterMessageListenerTask(WearableClient client, String nodeId) {
        this.client = client;
        this.nodeId = nodeId;
    }

    @Override
    public void execute() throws RemoteException {
        // No remote call is made without a registration, and the task fails through completer
        // instead of throwing.
        if (client.messageListener == null) {
            completer.setException(new IllegalStateException("you have not registered"));
            return;
        }
        client.wearableInterface.a(nodeId, new IMessageCallback.Stub() {
            @Override
            public void onMessageSent(Status status) {
                if (status.isSuccess()) {
                    completer.setResult(null);
                    // On failure the listener stays set, so the client still counts as registered
                    // and unregistering can be tried again.
                    client.messageListener = null;
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completer.setException(exception);
                        return;
                    }
                    completer.setException(new Exception("unregisterMessageListener failed"));
                }
            }
        });
    }
}
