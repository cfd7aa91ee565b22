/*
 * Drives the wearable client's tasks against a service in the test process that has one connected
 * watch, node-1, and checks what each task's Task reports. run passes a task to client.execute,
 * stores the success value or the failure message in a one-slot array, and idles the main looper
 * so that the service's callbacks complete the Task before the slot is read. Fields set on watch
 * in a test shape the service's answers.
 */
package com.xiaomi.xms.wearable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.task.ApiTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import wearservice.FailingInstallCheck;
import wearservice.WearableService;

@RunWith(RobolectricTestRunner.class)
public class WearableTasksTest {

    /**
     * A permission the watch lacks, because setUp grants only device_manager.
     */
    private static final Permission NOTIFY = new Permission("notify");

    private Application app;
    private WearableService service;
    private WearableService.Watch watch;
    private WearableClient client;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = new WearableService().install(app);
        watch = service.connect("node-1", "Band 9");
        watch.appInstalled = true;
        watch.granted.add("device_manager");
        client = WearableClient.getInstance(app);
    }

    /** Runs the task through the client: its result, or "failed: " and the failure's message. */
    private Object run(ApiTask<?> task) {
        // A one-element array lets the listener lambdas write the outcome; the slot still holds
        // "pending" if neither listener ran.
        Object[] outcome = {"pending"};
        client.execute(task)
            .addOnSuccessListener(result -> outcome[0] = result)
            .addOnFailureListener(e -> outcome[0] = "failed: " + e.getMessage());
        shadowOf(Looper.getMainLooper()).idle();
        return outcome[0];
    }

    @Test
    public void permissionsAreRequestedAndChecked() {
        Permission[] both = {Permission.DEVICE_MANAGER, NOTIFY};

        // Requesting both permissions returns only device_manager, the one in watch.granted; the
        // single checks and the batch check agree, giving true for device_manager and false for
        // notify, in the order asked.
        Permission[] granted = (Permission[]) run(new RequestPermissionsTask(client, "node-1", both));
        assertEquals(1, granted.length);
        assertEquals("device_manager", granted[0].getName());
        assertEquals(true, run(new CheckPermissionTask(client, "node-1", Permission.DEVICE_MANAGER)));
        assertEquals(false, run(new CheckPermissionTask(client, "node-1", NOTIFY)));
        assertArrayEquals(new boolean[] {true, false}, (boolean[]) run(new CheckPermissionsTask(client, "node-1", both)));
    }

    @Test
    public void anEmptyGrantIsDeniedAndChecksNeedABoundService() {
        Permission[] notify = {NOTIFY};
        // Calling execute directly, without going through client.execute, throws
        // IllegalStateException, so these checks need a bound service.
        assertThrows(IllegalStateException.class, () -> new CheckPermissionTask(client, "node-1", NOTIFY).execute());
        assertThrows(IllegalStateException.class, () -> new CheckPermissionsTask(client, "node-1", notify).execute());

        // When nothing is granted, the request fails with "permission denied" instead of
        // succeeding with an empty array.
        assertEquals("failed: permission denied", run(new RequestPermissionsTask(client, "node-1", notify)));
    }

    @Test
    public void eachStatusItemReadsItsValueFromTheWatch() {
        watch.charging = true;
        watch.sleeping = true;
        watch.wearing = true;
        watch.battery = 57;

        // Each query fills the field for its own item, so the battery query reads 57 but leaves
        // isConnected false. The service reports a connection of 1 by default, which reads as
        // connected, while 2 reads as not connected.
        assertTrue(((DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_CONNECTION))).isConnected);
        assertTrue(((DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_CHARGING))).isCharging);
        assertTrue(((DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_SLEEP))).isSleeping);
        assertTrue(((DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_WEARING))).isWearing);
        DataQueryResult battery = (DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_BATTERY));
        assertEquals(57, battery.battery);
        assertFalse(battery.isConnected);

        watch.connection = 2;
        assertFalse(((DataQueryResult) run(new DataQueryTask(client, "node-1", DataItem.ITEM_CONNECTION))).isConnected);
    }

    @Test
    public void messagesFromTheWatchReachTheListenerUntilUnregistered() throws Exception {
        List<String> received = new ArrayList<>();
        run(new RegisterMessageListenerTask(client, "node-1",
            (nodeId, message) -> received.add(nodeId + ": " + new String(message, StandardCharsets.UTF_8))));

        // sendFromWatch returns true only when a listener is registered for node-1; the listener
        // receives the node id and the UTF-8 bytes.
        assertTrue(service.sendFromWatch("node-1", "到达终点".getBytes(StandardCharsets.UTF_8)));
        assertEquals(List.of("node-1: 到达终点"), received);

        // Unregistering succeeds with a null result; after that the service finds no listener, so
        // sendFromWatch returns false and nothing more arrives.
        assertEquals(null, run(new UnregisterMessageListenerTask(client, "node-1")));
        assertFalse(service.sendFromWatch("node-1", "again".getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, received.size());
    }

    @Test
    public void aSecondListenerAndUnregisteringNothingAreRefused() throws Exception {
        // These messages are not the service's: it answers an unregister without a listener with
        // "no message listener registered" and would simply replace the listener on a second
        // register, so both refusals come from the client side.
        assertEquals("failed: you have not registered", run(new UnregisterMessageListenerTask(client, "node-1")));
        run(new RegisterMessageListenerTask(client, "node-1", (nodeId, message) -> {}));

        assertEquals("failed: you have registered",
            run(new RegisterMessageListenerTask(client, "node-1", (nodeId, message) -> {})));
    }

    @Test
    public void aNotificationReachesTheWatch() {
        // The service stores the NotificationData it receives and answers with a success Status,
        // which is itself the task's result.
        Status status = (Status) run(new SendNotificationTask(client, "导航", "前方右转", "node-1"));

        assertTrue(status.isSuccess());
        assertEquals("导航", watch.notifications.get(0).getTitle());
        assertEquals("前方右转", watch.notifications.get(0).getMessage());
    }

    @Test
    public void aFailedStatusGivesItsMessageOrTheTaskOwn() throws Exception {
        // This rebinds the app to a service with no watches connected, whose install check (code
        // 6) fails with a Status that has a null message.
        new FailingInstallCheck().install(app);

        // With a null message, the failure falls back to the task's own text; the notification
        // fails with the service's message, because any node-specific code sent to a service
        // without that watch fails with "node not connected".
        assertEquals("failed: get isWearAppInstalled failed", run(new CheckWearAppInstalledTask(client, "node-1")));
        assertEquals("failed: node not connected: node-1",
            run(new SendNotificationTask(client, "导航", "前方右转", "node-1")));
    }
}
