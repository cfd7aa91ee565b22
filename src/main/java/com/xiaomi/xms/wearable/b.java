/*
 * Declares the remote wearable service's calls as overloads of one name and supplies a client
 * proxy that turns each call into one binder transaction with its own code, 1 through 15. Each
 * proxy method writes the IWearableInterface token, then its arguments in a fixed order,
 * transacts, rethrows any exception recorded in the reply and recycles both parcels. Apart from
 * the int of transaction 1, any result comes back through callback binders passed in the request.
 * The overloads differ only in parameter types, so the static types of the arguments decide which
 * transaction runs.
 */
package com.xiaomi.xms.wearable;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.auth.IPermissionCallback;
import com.xiaomi.xms.wearable.auth.IPermissionCheckCallback;
import com.xiaomi.xms.wearable.auth.IPermissionsCheckCallback;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.IMessageCallback;
import com.xiaomi.xms.wearable.message.IMessageListener;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.node.IDataListener;
import com.xiaomi.xms.wearable.node.INodeCallback;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;
import com.xiaomi.xms.wearable.node.IWearAppLaunchedCallback;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;

public interface b extends IInterface {

    int a() throws RemoteException;

    void a(com.xiaomi.xms.wearable.a listener) throws RemoteException;

    void a(INodeCallback iNodeCallback) throws RemoteException;

    void a(String nodeId, Permission permission, IPermissionCheckCallback iPermissionCheckCallback) throws RemoteException;

    void a(String nodeId, IMessageCallback iMessageCallback) throws RemoteException;

    void a(String nodeId, IMessageListener iMessageListener, IMessageCallback iMessageCallback) throws RemoteException;

    void a(String nodeId, DataItem dataItem) throws RemoteException;

    void a(String nodeId, DataItem dataItem, IDataCallback iDataCallback) throws RemoteException;

    void a(String nodeId, DataItem dataItem, IDataListener iDataListener) throws RemoteException;

    void a(String nodeId, IWearAppInstalledCallback iWearAppInstalledCallback) throws RemoteException;

    void a(String nodeId, NotificationData notificationData, INotifyCallback iNotifyCallback) throws RemoteException;

    void a(String nodeId, String path, IWearAppLaunchedCallback iWearAppLaunchedCallback) throws RemoteException;

    void a(String nodeId, byte[] bytes, IMessageCallback iMessageCallback) throws RemoteException;

    void a(String nodeId, Permission[] permissions, IPermissionCallback iPermissionCallback) throws RemoteException;

    void a(String nodeId, Permission[] permissions, IPermissionsCheckCallback iPermissionsCheckCallback) throws RemoteException;

    /**
     * Binder-side base that implements this interface, with its nested proxy as the way a client
     * reaches a remote implementation.
     */
    public static abstract class a extends Binder implements b {
        /**
         * Client-side proxy; flags 0 on each transact means the calling thread blocks until the
         * remote side replies.
         */
        public static class a_2 implements b {

            /**
             * Remote binder that every call goes through; asBinder returns it unchanged.
             */
            public IBinder a_3;

            public a_2(IBinder remote) {
                this.a_3 = remote;
            }

            /**
             * Transaction 1 is the only one with a return value: after readException the int is
             * read from the reply, so the remote side must write it after the exception header.
             */
            @Override
            public int a() throws RemoteException {
                // Parcels come from a shared pool, and the finally block returns both of them even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    this.a_3.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 14. The cast means the listener must be the a.a_2 stub, which is itself
             * a Binder; any other implementation of a throws ClassCastException before the
             * transaction.
             */
            @Override
            public void a(com.xiaomi.xms.wearable.a listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeStrongBinder((com.xiaomi.xms.wearable.a.a_2) listener);
                    this.a_3.transact(14, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 5 sends only the callback binder. asBinder is called directly, so the
             * callback must not be null.
             */
            @Override
            public void a(INodeCallback iNodeCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeStrongBinder(iNodeCallback.asBinder());
                    this.a_3.transact(5, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 2 with a single Permission: the node id, a presence flag of 1 or 0, the
             * Permission's own parcel form when it is present, then the callback binder. A null
             * permission is sent as flag 0 alone, and the callback must be non-null.
             */
            @Override
            public void a(String nodeId, Permission permission, IPermissionCheckCallback iPermissionCheckCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    if (permission != null) {
                        data.writeInt(1);
                        permission.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iPermissionCheckCallback.asBinder());
                    this.a_3.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 13 carries just the node id and a callback binder.
             */
            @Override
            public void a(String nodeId, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeStrongBinder(iMessageCallback.asBinder());
                    this.a_3.transact(13, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 12 sends the node id, then the listener binder, then the callback
             * binder. Parcel data is positional, so the remote side must read them in this order,
             * and neither binder may be null here.
             */
            @Override
            public void a(String nodeId, IMessageListener iMessageListener, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeStrongBinder(iMessageListener.asBinder());
                    data.writeStrongBinder(iMessageCallback.asBinder());
                    this.a_3.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 10 is the only call with no callback: the node id plus the DataItem
             * behind a presence flag, so no outcome other than a thrown RemoteException is
             * reported back.
             */
            @Override
            public void a(String nodeId, DataItem dataItem) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    if (dataItem != null) {
                        data.writeInt(1);
                        dataItem.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.a_3.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 8 uses the same DataItem encoding as transaction 10, followed by a
             * callback binder that must be non-null.
             */
            @Override
            public void a(String nodeId, DataItem dataItem, IDataCallback iDataCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    if (dataItem != null) {
                        data.writeInt(1);
                        dataItem.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDataCallback.asBinder());
                    this.a_3.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 9 differs from 8 only in its code and in accepting a null listener,
             * which is written as a null binder instead of failing on asBinder.
             */
            @Override
            public void a(String nodeId, DataItem dataItem, IDataListener iDataListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    if (dataItem != null) {
                        data.writeInt(1);
                        dataItem.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeStrongBinder(iDataListener != null ? iDataListener.asBinder() : null);
                    this.a_3.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 6 sends the node id and the IWearAppInstalledCallback binder, which must
             * be non-null.
             */
            @Override
            public void a(String nodeId, IWearAppInstalledCallback iWearAppInstalledCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeStrongBinder(iWearAppInstalledCallback.asBinder());
                    this.a_3.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 15 writes presence flag 1 without checking and then serializes
             * notificationData, so that argument must be non-null.
             */
            @Override
            public void a(String nodeId, NotificationData notificationData, INotifyCallback iNotifyCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeInt(1);
                    notificationData.writeToParcel(data, 0);
                    data.writeStrongBinder(iNotifyCallback.asBinder());
                    this.a_3.transact(15, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 7 sends two strings, the node id then the path, followed by the callback
             * binder; writeString accepts a null path, which then arrives as null.
             */
            @Override
            public void a(String nodeId, String path, IWearAppLaunchedCallback iWearAppLaunchedCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeString(path);
                    data.writeStrongBinder(iWearAppLaunchedCallback.asBinder());
                    this.a_3.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 11 sends the payload with writeByteArray, which writes the length first,
             * or -1 for a null array, before the callback binder.
             */
            @Override
            public void a(String nodeId, byte[] bytes, IMessageCallback iMessageCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeByteArray(bytes);
                    data.writeStrongBinder(iMessageCallback.asBinder());
                    this.a_3.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transactions 4 and 3 share this layout: writeTypedArray writes the length, or -1 for
             * a null array, then each Permission with its own presence flag. Only the callback's
             * static type picks this overload or the next, and with it the code.
             */
            @Override
            public void a(String nodeId, Permission[] permissions, IPermissionCallback iPermissionCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeTypedArray(permissions, 0);
                    data.writeStrongBinder(iPermissionCallback.asBinder());
                    this.a_3.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Transaction 3 uses the same layout as transaction 4 above, and passing an
             * IPermissionsCheckCallback routes the call here.
             */
            @Override
            public void a(String nodeId, Permission[] permissions, IPermissionsCheckCallback iPermissionsCheckCallback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.xiaomi.xms.wearable.IWearableInterface");
                    data.writeString(nodeId);
                    data.writeTypedArray(permissions, 0);
                    data.writeStrongBinder(iPermissionsCheckCallback.asBinder());
                    this.a_3.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder rather than this proxy, so writing the proxy into
             * a Parcel passes the remote object through.
             */
            @Override // android.os.IInterface
            public IBinder asBinder() {
                return a_3;
            }
        }
    }
}
