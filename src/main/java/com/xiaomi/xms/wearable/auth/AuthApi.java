/*
 * Requests watch permissions for this app through the shared client; a request runs as a task and
 * completes with the array of granted permissions.
 */
package com.xiaomi.xms.wearable.auth;

import com.xiaomi.xms.wearable.RequestPermissionsTask;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.task.Task;

/**
 * Permissions that the watch grants to this app.
 */
public class AuthApi {

    private final WearableClient client;

    public AuthApi(WearableClient client) {
        this.client = client;
    }

    public Task<Permission[]> requestPermission(String nodeId, Permission permission) {
        // Wraps the one permission in a single-element array and runs the same task a
        // multi-permission request uses.
        return client.execute(new RequestPermissionsTask(client, nodeId, new Permission[] {permission}));
    }
}
