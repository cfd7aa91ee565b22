/*
 * Binder listener that receives watch messages under code 1. Each message is the source node id as
 * a string followed by the bytes. The sender must write the descriptor token first and the fields
 * in that order. Nothing is written back in the reply.
 */
package com.xiaomi.xms.wearable.message;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Messages that the watch sends to this app.
 * Called by the service from its own process.
 */
public interface IMessageListener extends IInterface {

    void onMessageReceived(String sourceNodeId, byte[] message) throws RemoteException;

    abstract class Stub extends Binder implements IMessageListener {

        private static final String DESCRIPTOR = "com.xiaomi.xms.wearable.message.IMessageListener";

        public Stub() {
            // Registers this object under the descriptor so queryLocalInterface hands it back to
            // callers in the same process.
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
                    // The two fields must be read in this order. createByteArray returns null when
                    // the sender wrote a length of -1.
                    onMessageReceived(data.readString(), data.createByteArray());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}
