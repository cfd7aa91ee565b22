/*
 * Binder callback that the service calls with the result of a permission request. Code 1 carries
 * the granted permissions as a typed array, and code 2 carries a failure Status. The sender must
 * write the descriptor token first and then the fields in this order. The stub writes nothing to
 * the reply for either code.
 */
package com.xiaomi.xms.wearable.auth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answer to a permission request: the permissions that the watch granted.
 * Called by the service from its own process.
 */
public interface IPermissionCallback extends IInterface {

    void onPermissionGranted(Permission[] granted) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IPermissionCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.auth.IPermissionCallback";

        public Stub() {
            // Registers this object under the descriptor, so a caller in the same process gets the
            // object itself back from queryLocalInterface.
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
                    // enforceInterface throws SecurityException if the sender's token does not
                    // match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    onPermissionGranted(data.createTypedArray(Permission.CREATOR));
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads a presence flag first, so onFailure can receive null.
                    onFailure(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    // Unknown codes fall through to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
