/*
 * Receives the Status that the wearable service sends back after a request to launch the watch
 * app, as a Binder object in this process. The service calls it across processes with transaction
 * code 1, whose parcel holds the interface token and then one typed Status. Stub unpacks that
 * parcel and passes the Status to onWearAppLaunched, which a subclass implements.
 */
package com.xiaomi.xms.wearable.node;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Answer to a launch of the watch app.
 * Called by the service from its own process.
 */
public interface IWearAppLaunchedCallback extends IInterface {

    void onWearAppLaunched(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IWearAppLaunchedCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback";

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
                    // enforceInterface throws a SecurityException when the caller's token differs
                    // from DESCRIPTOR, so the Status is read only from a parcel meant for this
                    // interface; readTypedObject gives null when the caller wrote a null Status,
                    // and nothing is written to reply.
                    data.enforceInterface(DESCRIPTOR);
                    onWearAppLaunched(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
