/*
 * Registers one message listener per client with the service and relays incoming messages to it.
 * execute claims client.messageListener under the client lock, then makes the remote call with two
 * callbacks: one forwards each received message, the other reports whether registration succeeded.
 * Every failure path clears the claim; success leaves it set for UnregisterMessageListenerTask to
 * clear.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.task.ApiTask;

public class RegisterMessageListenerTask extends ApiTask<Void> {

    public final String nodeId;
    public final OnMessageReceivedListener listener;
    public final WearableClient client;

    public RegisterMessageListenerTask(WearableClient client, String nodeId, OnMessageReceivedListener listener) {
        this.client = client;
        this.nodeId = nodeId;
        this.listener = listener;
    }

    @Override
    public void execute() throws RemoteException {
        // Only one listener per client: it is claimed before any remote call, so a duplicate never
        // reaches the service, even while the first registration waits for its answer.
        synchronized (client) {
            if (client.messageListener != null) {
                // A second registration fails through completer without throwing, so callers see
                // it as an ordinary failed result.
                completer.setException(new IllegalStateException("you have registered"));
                return;
            }
            client.messageListener = listener;
        }
        try {
            client.wearableInterface.a(nodeId, new IMessageListener.Stub() {
                @Override
                public void onMessageReceived(String sourceNodeId, byte[] message) {
                    // Each message is passed straight to the caller's listener with the sender id
                    // and the raw bytes, on the thread that delivers the binder call.
                    listener.onMessageReceived(sourceNodeId, message);
                }
            }, new IMessageCallback.Stub() {
                @Override
                public void onMessageSent(Status status) {
                    if (status.isSuccess()) {
                        completer.setResult(null);
                    } else {
                        // A failed registration gives the claim back, so the client is free to try
                        // again.
                        client.messageListener = null;
                        Exception exception = ExceptionUtil.convertStatusToException(status);
                        if (exception != null) {
                            completer.setException(exception);
                            return;
                        }
                        completer.setException(new Exception("registerMessageListener failed"));
                    }
                }
            });
        } catch (RemoteException e) {
            // When the call itself throws, no callback will run, so the claim is released here
            // before the exception is rethrown.
            client.messageListener = null;
            throw e;
        }
    }
}
