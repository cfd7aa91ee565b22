/*
 * Defines a binder listener type and its local stub, and the proxy in b sends instances of that
 * stub to the service as a strong binder. The stub registers itself under its descriptor and
 * answers an interface query with that descriptor. It handles transaction 1 by checking the token
 * and logging success, and it passes any other code to Binder.
 */
package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public interface a extends IInterface {

    abstract class a_2 extends Binder implements a {

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException {
            if (code != 1) {
                if (code != IBinder.INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.xiaomi.xms.wearable.IServiceConnectedListener");
                return true;
            }
            data.enforceInterface("com.xiaomi.xms.wearable.IServiceConnectedListener");
            Log.d(d.a_3, "registerConnectedListener success");
            return true;
        }

        public a_2() {
            attachInterface(this, "com.xiaomi.xms.wearable.IServiceConnectedListener");
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }
    }
}
