package com.xiaomi.xms.wearable;

import android.content.Context;

import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.NodeApi;

/**
 * Entry point of the wearable SDK: the APIs for a Context, all on the process's one client.
 */
public final class Wearable {

    /**
     * Only static access is intended.
     */
    private Wearable() {}

    /**
     * Each call builds a new API object over the shared client, so a Context from any component
     * reaches the same connection.
     */
    public static NodeApi getNodeApi(Context context) {
        return new NodeApi(WearableClient.getInstance(context));
    }

    public static AuthApi getAuthApi(Context context) {
        return new AuthApi(WearableClient.getInstance(context));
    }

    public static MessageApi getMessageApi(Context context) {
        return new MessageApi(WearableClient.getInstance(context));
    }
}
