// The example: plays the host's part for one job under Robolectric, against the stand-in wearable
// service, and prints what the job gave. Its input comes from system properties (README).
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.galriren.gaode.sync.WearSyncPlugin;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.xiaomi.xms.wearable.CheckPermissionTask;
import com.xiaomi.xms.wearable.CheckPermissionsTask;
import com.xiaomi.xms.wearable.DataQueryTask;
import com.xiaomi.xms.wearable.RegisterMessageListenerTask;
import com.xiaomi.xms.wearable.RequestPermissionsTask;
import com.xiaomi.xms.wearable.SendNotificationTask;
import com.xiaomi.xms.wearable.UnregisterMessageListenerTask;
import com.xiaomi.xms.wearable.WearableClient;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.notify.NotificationData;
import com.xiaomi.xms.wearable.task.ApiTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.function.Function;

import wearservice.WearableService;

/**
 * Runs under RobolectricTestRunner, so the application, its package manager and the main looper
 * are simulated in the JVM; the single test method is the whole program.
 */
@RunWith(RobolectricTestRunner.class)
public class WearSyncExample {

    /**
     * Every input of a run, such as -Djob=check, comes through here; the fallback is used only
     * when the property is unset.
     */
    private static String prop(String key, String fallback) {
        return System.getProperty(key, fallback);
    }

    /**
     * Runs what is queued on the main looper now, since nothing else drives that looper in this
     * program; results posted there would otherwise never be printed.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WearableService service = new WearableService().install(app);
        // The limit of 2 keeps any further colons in the name, so "watch-1:My:Watch" gives id
        // "watch-1" and name "My:Watch"; a value with no colon gives a null name.
        String[] watchArg = prop("watch", "watch-1:Watch").split(":", 2);
        WearableService.Watch watch = null;
        // The id "none" connects no watch, so watch stays null and the jobs below run with no node
        // present.
        if (!watchArg[0].equals("none")) {
            watch = service.connect(watchArg[0], watchArg.length > 1 ? watchArg[1] : null);
            // Any value other than "no", including a typo, counts as installed.
            watch.appInstalled = !prop("app", "yes").equals("no");
            watch.granted.addAll(Arrays.asList(prop("granted", "device_manager").split(",")));
            // Integer.parseInt throws NumberFormatException on a non-numeric value, which ends the
            // run before any job starts.
            watch.connection = Integer.parseInt(prop("connection", "1"));
            watch.charging = Boolean.parseBoolean(prop("charging", "false"));
            watch.sleeping = Boolean.parseBoolean(prop("sleeping", "false"));
            watch.wearing = Boolean.parseBoolean(prop("wearing", "true"));
            watch.battery = Integer.parseInt(prop("battery", "80"));
        }
        // Defaults to the watch id, so every job targets the connected watch unless -Dnode names a
        // different node.
        String nodeId = prop("node", watchArg[0]);
        String job = prop("job", "launch");
        // These two jobs go through the plugin and return before a WearableClient or any
        // permissions are made here.
        if (job.equals("launch") || job.equals("send")) {
            runPlugin(app, job);
            return;
        }
        // The first task run through this client starts the binding, and every later task in the
        // run shares the same client.
        WearableClient client = WearableClient.getInstance(app);
        // Comma-separated names; each becomes one Permission in the same order, so "a,b" gives
        // two.
        String[] names = prop("permission", "device_manager").split(",");
        Permission[] permissions = new Permission[names.length];
        for (int i = 0; i < names.length; i++) {
            permissions[i] = new Permission(names[i]);
        }
        switch (job) {
            case "request":
                run(client, new RequestPermissionsTask(client, nodeId, permissions), granted -> {
                    StringBuilder out = new StringBuilder("granted:");
                    for (Permission permission : granted) {
                        out.append(' ').append(permission.getName());
                    }
                    return out.toString();
                });
                break;
            case "check":
                // A single-permission check uses only the first name given.
                run(client, new CheckPermissionTask(client, nodeId, permissions[0]), granted -> "granted: " + granted);
                break;
            case "check-all":
                run(client, new CheckPermissionsTask(client, nodeId, permissions),
                    granted -> "granted: " + Arrays.toString(granted));
                break;
            case "status":
                String item = prop("item", "connection");
                // item(item) runs while the task is built, so an unknown item name throws before
                // anything is sent, and value() only sees known names.
                run(client, new DataQueryTask(client, nodeId, item(item)), result -> item + ": " + value(result, item));
                break;
            case "listen":
                // The listener is registered before the watch sends and removed afterwards;
                // sending first would reach no listener from this app.
                run(client, new RegisterMessageListenerTask(client, nodeId, (source, message) ->
                    System.out.println("received from " + source + ": " + new String(message, StandardCharsets.UTF_8))),
                    v -> "listener registered");
                boolean delivered = service.sendFromWatch(nodeId, prop("message", "hello").getBytes(StandardCharsets.UTF_8));
                System.out.println("watch sent: " + delivered);
                run(client, new UnregisterMessageListenerTask(client, nodeId), v -> "listener unregistered");
                break;
            case "notify":
                run(client, new SendNotificationTask(client, prop("title", "Ning Map"), prop("content", ""), nodeId),
                    status -> "notification sent: " + status.isSuccess());
                // With no watch connected there is no notification list, so nothing is printed.
                for (NotificationData shown : watch != null ? watch.notifications : new ArrayList<NotificationData>()) {
                    System.out.println("watch shows: " + shown.getTitle() + " / " + shown.getMessage());
                }
                break;
            default:
                throw new IllegalArgumentException("unknown job: " + job);
        }
    }

    /**
     * Builds a call for the plugin and prints its outcome: either the rejection, or each key and
     * value the call resolved with.
     */
    private static void runPlugin(Application app, String job) throws Exception {
        WearSyncPlugin plugin = new WearSyncPlugin();
        plugin.setContext(app);
        JSObject data = new JSObject();
        // "launch" reads the "path" property and "send" reads the "text" property; an unset
        // property leaves the key out, so the plugin sees null.
        String key = job.equals("launch") ? "path" : "text";
        if (System.getProperty(key) != null) {
            data.put(key, System.getProperty(key));
        }
        PluginCall call = new PluginCall(data);
        if (job.equals("launch")) {
            plugin.launchWatchApp(call);
        } else {
            plugin.sendText(call);
        }
        // The plugin's work completes through the main looper, so the call is only read after
        // idling.
        idle();
        // A call with no resolved value is reported as rejected.
        if (call.getResolved() == null) {
            System.out.println("rejected: " + call.getRejected());
            return;
        }
        System.out.println("resolved");
        for (Iterator<String> keys = call.getResolved().keys(); keys.hasNext(); ) {
            String name = keys.next();
            System.out.println(name + ": " + call.getResolved().get(name));
        }
    }

    /**
     * Accepts "sleep", not "sleeping", even though the watch setting above uses the "sleeping"
     * property.
     */
    private static DataItem item(String name) {
        switch (name) {
            case "connection": return DataItem.ITEM_CONNECTION;
            case "charging": return DataItem.ITEM_CHARGING;
            case "sleep": return DataItem.ITEM_SLEEP;
            case "wearing": return DataItem.ITEM_WEARING;
            case "battery": return DataItem.ITEM_BATTERY;
            default: throw new IllegalArgumentException("unknown item: " + name);
        }
    }

    /**
     * The default branch covers "battery", because item() has already thrown for any other name.
     */
    private static Object value(DataQueryResult result, String item) {
        switch (item) {
            case "connection": return result.isConnected;
            case "charging": return result.isCharging;
            case "sleep": return result.isSleeping;
            case "wearing": return result.isWearing;
            default: return result.battery;
        }
    }

    /**
     * Executes the task and prints either describe's text or the failure message. The looper is
     * idled before returning so both outcomes are printed in job order.
     */
    private static <T> void run(WearableClient client, ApiTask<T> task, Function<T, String> describe) {
        client.execute(task)
            .addOnSuccessListener(result -> System.out.println(describe.apply(result)))
            .addOnFailureListener(e -> System.out.println("failed: " + e.getMessage()));
        idle();
    }
}
