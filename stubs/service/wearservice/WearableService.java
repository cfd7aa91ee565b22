// Stand-in for the wearable service: the companion app on the phone and the watches behind it, which
// these machines lack. A Binder that answers the transactions of b's proxy from a watch state that
// its caller sets, and calls back through the callbacks' binders as the remote service would.
package wearservice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.Status;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.notify.NotificationData;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

public class WearableService extends Binder {

    public static final String ACTION = "com.xiaomi.xms.wearable.IWearableInterface";
    public static final ComponentName COMPONENT = new ComponentName("wearservice", WearableService.class.getName());

    private static final int FAILED = 1;
    private static final Status SUCCESS = new Status(Status.SUCCESS, null);
    /** Codes whose callback reports only a Status, failures included, on its code 1. */
    private static final Set<Integer> STATUS_CALLBACKS = Set.of(7, 11, 12, 13, 15);

    /** One connected watch and what it holds. */
    public static class Watch {
        public final String id;
        public final String name;
        public boolean appInstalled;
        public final Set<String> granted = new HashSet<>();
        public int connection = 1;
        public boolean charging;
        public boolean sleeping;
        public boolean wearing;
        public int battery;
        public final List<String> launched = new ArrayList<>();
        public final List<byte[]> messages = new ArrayList<>();
        public final List<NotificationData> notifications = new ArrayList<>();
        IBinder messageListener;

        Watch(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    private final Map<String, Watch> watches = new LinkedHashMap<>();

    /** Registers the service so that the app's intent resolves to it and binds to it. */
    public WearableService install(Application app) throws PackageManager.NameNotFoundException {
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(COMPONENT);
        shadowOf(app.getPackageManager()).addIntentFilterForService(COMPONENT, new IntentFilter(ACTION));
        shadowOf(app).setComponentNameAndServiceForBindService(COMPONENT, this);
        return this;
    }

    public Watch connect(String id, String name) {
        Watch watch = new Watch(id, name);
        watches.put(id, watch);
        return watch;
    }

    /** The watch app sends a message; false when the phone app has no listener registered for it. */
    public boolean sendFromWatch(String nodeId, byte[] message) throws RemoteException {
        Watch watch = watches.get(nodeId);
        if (watch == null || watch.messageListener == null) {
            return false;
        }
        call(watch.messageListener, 1, p -> {
            p.writeString(nodeId);
            p.writeByteArray(message);
        });
        return true;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == INTERFACE_TRANSACTION) {
            reply.writeString(ACTION);
            return true;
        }
        data.enforceInterface(ACTION);
        if (code == 14) {
            IBinder listener = data.readStrongBinder();
            reply.writeNoException();
            call(listener, 1, p -> {});
            return true;
        }
        if (code == 5) {
            IBinder callback = data.readStrongBinder();
            reply.writeNoException();
            List<Node> nodes = new ArrayList<>();
            for (Watch watch : watches.values()) {
                nodes.add(new Node(watch.id, watch.name));
            }
            call(callback, 1, p -> p.writeTypedList(nodes));
            return true;
        }
        String nodeId = data.readString();
        Watch watch = watches.get(nodeId);
        IBinder callback;
        // The answer to the callback's code 1; it is written, and the watch changed, only for a
        // connected node.
        Consumer<Parcel> answer;
        switch (code) {
            case 2: {
                Permission permission = data.readTypedObject(Permission.CREATOR);
                callback = data.readStrongBinder();
                answer = p -> p.writeInt(watch.granted.contains(permission.getName()) ? 1 : 0);
                break;
            }
            case 3: {
                Permission[] permissions = data.createTypedArray(Permission.CREATOR);
                callback = data.readStrongBinder();
                answer = p -> {
                    boolean[] granted = new boolean[permissions.length];
                    for (int i = 0; i < permissions.length; i++) {
                        granted[i] = watch.granted.contains(permissions[i].getName());
                    }
                    p.writeBooleanArray(granted);
                };
                break;
            }
            case 4: {
                Permission[] permissions = data.createTypedArray(Permission.CREATOR);
                callback = data.readStrongBinder();
                answer = p -> {
                    List<Permission> granted = new ArrayList<>();
                    for (Permission permission : permissions) {
                        if (watch.granted.contains(permission.getName())) {
                            granted.add(permission);
                        }
                    }
                    p.writeTypedArray(granted.toArray(new Permission[0]), 0);
                };
                break;
            }
            case 6:
                callback = data.readStrongBinder();
                answer = p -> p.writeInt(watch.appInstalled ? 1 : 0);
                break;
            case 7: {
                String path = data.readString();
                callback = data.readStrongBinder();
                answer = p -> p.writeTypedObject(toApp(watch, () -> watch.launched.add(path)), 0);
                break;
            }
            case 8: {
                DataItem item = data.readTypedObject(DataItem.CREATOR);
                callback = data.readStrongBinder();
                answer = p -> {
                    p.writeTypedObject(item, 0);
                    p.writeTypedObject(values(watch, item), 0);
                };
                break;
            }
            case 11: {
                byte[] message = data.createByteArray();
                callback = data.readStrongBinder();
                answer = p -> p.writeTypedObject(toApp(watch, () -> watch.messages.add(message)), 0);
                break;
            }
            case 12: {
                IBinder listener = data.readStrongBinder();
                callback = data.readStrongBinder();
                answer = p -> {
                    watch.messageListener = listener;
                    p.writeTypedObject(SUCCESS, 0);
                };
                break;
            }
            case 13:
                callback = data.readStrongBinder();
                answer = p -> {
                    Status status = watch.messageListener != null
                        ? SUCCESS : new Status(FAILED, "no message listener registered");
                    watch.messageListener = null;
                    p.writeTypedObject(status, 0);
                };
                break;
            case 15: {
                NotificationData notification = data.readTypedObject(NotificationData.CREATOR);
                callback = data.readStrongBinder();
                answer = p -> {
                    watch.notifications.add(notification);
                    p.writeTypedObject(SUCCESS, 0);
                };
                break;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
        reply.writeNoException();
        if (watch != null) {
            call(callback, 1, answer);
        } else {
            Status failed = new Status(FAILED, "node not connected: " + nodeId);
            call(callback, STATUS_CALLBACKS.contains(code) ? 1 : 2, p -> p.writeTypedObject(failed, 0));
        }
        return true;
    }

    /** Hands something to the watch app: done and a success, or a failure when it is not installed. */
    private static Status toApp(Watch watch, Runnable delivery) {
        if (!watch.appInstalled) {
            return new Status(FAILED, "wear app not installed on " + watch.id);
        }
        delivery.run();
        return SUCCESS;
    }

    private static Bundle values(Watch watch, DataItem item) {
        Bundle values = new Bundle();
        int type = item.getType();
        if (type == DataItem.ITEM_CONNECTION.getType()) {
            values.putInt("connection_status", watch.connection);
        } else if (type == DataItem.ITEM_CHARGING.getType()) {
            values.putBoolean("charging_status", watch.charging);
        } else if (type == DataItem.ITEM_SLEEP.getType()) {
            values.putBoolean("sleep_status", watch.sleeping);
        } else if (type == DataItem.ITEM_WEARING.getType()) {
            values.putBoolean("wearing_status", watch.wearing);
        } else if (type == DataItem.ITEM_BATTERY.getType()) {
            values.putInt("battery_status", watch.battery);
        }
        return values;
    }

    /** Calls a callback's method through its binder, as a call from another process arrives. */
    private static void call(IBinder callback, int code, Consumer<Parcel> arguments) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken(callback.getInterfaceDescriptor());
            arguments.accept(data);
            callback.transact(code, data, null, FLAG_ONEWAY);
        } finally {
            data.recycle();
        }
    }
}
