/*
 * Batch form of the single permission check: it sends an array of permissions for one node and
 * completes with the boolean array the callback returns. The permission interface must be bound
 * before execute runs, or IllegalStateException is thrown. A failure status is mapped to an
 * exception, with a generic one used as the fallback.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.task.ApiTask;

import java.util.Arrays;

public class CheckPermissionsTask extends ApiTask<boolean[]> {

    public final String nodeId;
    public final Permission[] permissions;
    public final WearableClient client;

    public CheckPermissionsTask(WearableClient client, String nodeId, Permission[] permissions) {
        this.client = client;
        this.nodeId = nodeId;
        this.permissions = permissions;
    }

    @Override
    public void execute() throws RemoteException {
        if (client.permissionInterface == null) {
            throw new IllegalStateException("not bond");
        }
        client.permissionInterface.a(nodeId, permissions, new IPermissionsCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                // Arrays.toString lists every requested permission in the fallback message and
                // prints null if the array itself is null.
                completer.setException(new Exception("checkPermission " + Arrays.toString(permissions) + " failed"));
            }

            @Override
            public void onPermissionGranted(boolean[] isGranteds) {
                completer.setResult(isGranteds);
            }
        });
    }
}
