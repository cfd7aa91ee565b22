/*
 * Binder callback that answers a query of one data item. Code 1 carries the item and a Bundle of
 * its values, each written as a typed object. Code 2 carries a failure Status. The sender must
 * write the descriptor token first, and the stub writes nothing to the reply.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answer to a query of one data item: the item and its values.
 * Called by the service from its own process.
 */
public interface IDataCallback extends IInterface {

    void onResult(DataItem item, Bundle args) throws RemoteException;

    void onFailure(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IDataCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IDataCallback";

        public Stub() {
            // Registering under the descriptor lets a caller in the same process get this object
            // back directly.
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
                    // The item is read before the Bundle, so the sender must write them in that
                    // order; either one arrives as null if the sender wrote its presence flag as
                    // 0.
                    onResult(data.readTypedObject(DataItem.CREATOR), data.readTypedObject(Bundle.CREATOR));
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject can return null here as well.
                    onFailure(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
