/*
 * Checks one permission on one node through the client's permission interface and completes with
 * the granted flag that the callback reports. The permission interface must be set before execute
 * runs; if it is not, execute throws before any remote call is made. Otherwise the answer arrives
 * later on the callback, which ends the task with either a Boolean or an exception built from the
 * failure status.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.task.ApiTask;

public class CheckPermissionTask extends ApiTask<Boolean> {

    public final String nodeId;
    public final Permission permission;
    public final WearableClient client;

    public CheckPermissionTask(WearableClient client, String nodeId, Permission permission) {
        this.client = client;
        this.nodeId = nodeId;
        this.permission = permission;
    }

    @Override
    public void execute() throws RemoteException {
        // A null interface fails fast with IllegalStateException, thrown from execute itself, not
        // through completer.
        if (client.permissionInterface == null) {
            throw new IllegalStateException("not bond");
        }
        client.permissionInterface.a(nodeId, permission, new IPermissionCheckCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                completer.setException(new Exception("checkPermission " + permission.getName() + " failed"));
            }

            @Override
            public void onPermissionGranted(boolean isGranted) {
                completer.setResult(isGranted);
            }
        });
    }
}
