/*
 * Receives the Status that reports the outcome of a notification sent to the watch, as a Binder
 * object in this process. The service calls it across processes with transaction code 1, whose
 * parcel holds the interface token and then one typed Status. Stub checks the token, reads the
 * Status and passes it to onResult, which a subclass implements.
 */
package com.xiaomi.xms.wearable.notify;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Outcome of a notification sent to the watch.
 * Called by the service from its own process.
 */
public interface INotifyCallback extends IInterface {

    void onResult(Status status) throws RemoteException;

    abstract class Stub extends Binder implements INotifyCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.notify.INotifyCallback";

        public Stub() {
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
                    // A mismatched token throws a SecurityException before anything is read; a
                    // null Status written by the caller arrives as null, and code 1 writes no
                    // reply.
                    data.enforceInterface(DESCRIPTOR);
                    onResult(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
