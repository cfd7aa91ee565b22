package wearservice;

import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.node.IWearAppInstalledCallback;

/** The stand-in service, but the install check (code 6) fails with a Status that has no message. */
public class FailingInstallCheck extends WearableService {

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 6) {
            return super.onTransact(code, data, reply, flags);
        }
        // Reads the node id before the callback, as the client writes them, and fails whatever the
        // node.
        data.enforceInterface(ACTION);
        data.readString();
        reply.writeNoException();
        ((IWearAppInstalledCallback) data.readStrongBinder()).onFailure(new Status(1, null));
        return true;
    }
}
