/*
 * Sends a permission request for one node through wearableInterface and completes with the array
 * of permissions that the callback reports as granted. A service failure becomes the mapped
 * exception, and an empty grant is also treated as a failure.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.task.ApiTask;

public class RequestPermissionsTask extends ApiTask<Permission[]> {

    public final String nodeId;
    public final Permission[] permissions;
    public final WearableClient client;

    public RequestPermissionsTask(WearableClient client, String nodeId, Permission[] permissions) {
        this.client = client;
        this.nodeId = nodeId;
        this.permissions = permissions;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, permissions, new IPermissionCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                completer.setException(new Exception("requestPermissions failed"));
            }

            @Override
            public void onPermissionGranted(Permission[] granted) {
                // A null or empty array counts as a denial, and the task fails with permission
                // denied instead of succeeding with nothing. A successful result therefore holds
                // at least one permission: for example, two requested and none returned gives the
                // exception.
                if (granted != null && granted.length != 0) {
                    completer.setResult(granted);
                    return;
                }
                completer.setException(new Exception("permission denied"));
            }
        });
    }
}
