package com.xiaomi.xms.wearable.message;

/**
 * Receives the messages that the watch sends to this app.
 */
public interface OnMessageReceivedListener {

    /**
     * The client keeps one of these in a single volatile field.
     */
    void onMessageReceived(String nodeId, byte[] message);
}
