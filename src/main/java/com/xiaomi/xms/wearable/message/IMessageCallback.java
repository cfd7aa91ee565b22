/*
 * Binder callback that reports the outcome of a message call as a Status under code 1. The sender
 * must write the descriptor token and then the typed Status. Nothing is written back in the reply.
 */
package com.xiaomi.xms.wearable.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;

/**
 * Outcome of a message call.
 * Called by the service from its own process.
 */
public interface IMessageCallback extends IInterface {

    void onMessageSent(Status status) throws RemoteException;

    abstract class Stub extends Binder implements IMessageCallback {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.message.IMessageCallback";

        public Stub() {
            // Attaching the descriptor lets a caller in the same process get this object itself
            // back from queryLocalInterface.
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
                    // enforceInterface throws SecurityException when the token in the data does
                    // not match the descriptor.
                    data.enforceInterface(DESCRIPTOR);
                    // readTypedObject reads a presence flag first, so the Status can be null when
                    // the sender wrote none.
                    onMessageSent(data.readTypedObject(Status.CREATOR));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
