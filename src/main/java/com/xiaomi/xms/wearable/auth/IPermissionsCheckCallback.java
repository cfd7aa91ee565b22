/*
 * Binder callback for checking several permissions. Code 1 carries one boolean per permission
 * checked, and code 2 carries a failure Status. The sender must write the descriptor token before
 * the fields. The stub writes nothing to the reply for either code.
 */
package com.xiaomi.xms.wearable.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answer to a check of several permissions, one flag each.
 * Called by the service from its own process.
 */
public interface IPermissionsCheckCallback extends IInterface {

    void onPermissionGranted(boolean[] isGranteds) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IPermissionsCheckCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback";

        public Stub() {
            // Attaching the descriptor lets a caller in the same process get this object back
            // directly.
            attachInterface(this, DESCRIPTOR);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // createBooleanArray reads a length and then one int per element, nonzero
                    // meaning true; a length of -1 yields a null array.
                    onPermissionGranted(data.createBooleanArray());
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads a presence flag first, so a Status written as null
                    // arrives as null.
                    onFailure(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    // Codes other than 1 and 2 go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
