/*
 * Tests the plug-in's launchWatchApp and sendText against a service in the test process that holds
 * one connected watch, node-1, with the watch app installed and device_manager granted. Each
 * helper wraps its arguments in a PluginCall, calls the plug-in and then idles the main looper, so
 * that pending work finishes before the call's resolved or rejected value is read.
 */
package com.galriren.gaode.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import wearservice.FailingInstallCheck;
import wearservice.WearableService;

@RunWith(RobolectricTestRunner.class)
public class WearSyncPluginTest {

    private Application app;
    private WearableService.Watch watch;
    private WearSyncPlugin plugin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        install(new WearableService());
        plugin = new WearSyncPlugin();
        plugin.setContext(app);
    }

    /**
     * Binds the app to the given service and points watch at that service's node-1, so a test can
     * swap in another service and still inspect the watch it talks to.
     */
    private void install(WearableService service) throws Exception {
        watch = service.install(app).connect("node-1", "Band 9");
        watch.appInstalled = true;
        watch.granted.add("device_manager");
    }

    private PluginCall launch(String path) {
        JSObject data = new JSObject();
        // A null path leaves the key out, so getString on the call gives null rather than an empty
        // string.
        if (path != null) {
            data.put("path", path);
        }
        PluginCall call = new PluginCall(data);
        plugin.launchWatchApp(call);
        // Runs the work still pending on the main looper; without this step both getResolved and
        // getRejected could still read null.
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    private PluginCall send(String text) {
        PluginCall call = new PluginCall(new JSObject().put("text", text));
        plugin.sendText(call);
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    @Test
    public void launchWatchAppOpensThePageOnTheWatch() throws Exception {
        PluginCall call = launch("/pages/route");

        assertNull(call.getRejected());
        JSObject out = call.getResolved();
        assertTrue(out.getBoolean("launched"));
        assertEquals("node-1", out.getString("nodeId"));
        assertEquals("Band 9", out.getString("nodeName"));
        assertEquals("/pages/route", out.getString("path"));
        assertEquals(Collections.singletonList("/pages/route"), watch.launched);
    }

    @Test
    public void sendTextDeliversTheTextToTheWatch() throws Exception {
        // The padded text must reach the watch trimmed, and watch.messages holds it as UTF-8
        // bytes.
        PluginCall call = send("  前方 200 米右转  ");

        assertNull(call.getRejected());
        assertTrue(call.getResolved().getBoolean("ok"));
        assertEquals("node-1", call.getResolved().getString("nodeId"));
        assertEquals("Band 9", call.getResolved().getString("nodeName"));
        assertEquals("前方 200 米右转", new String(watch.messages.get(0), StandardCharsets.UTF_8));
    }

    @Test
    public void blankPathsOpenTheIndexAndPaddedPathsAreTrimmed() throws Exception {
        // A missing path and a blank path both resolve to /pages/index, and spaces around a path
        // are trimmed; watch.launched shows that the watch received the same three paths in the
        // same order.
        assertEquals("/pages/index", launch(null).getResolved().getString("path"));
        assertEquals("/pages/index", launch("   ").getResolved().getString("path"));
        assertEquals("/pages/a", launch("  /pages/a ").getResolved().getString("path"));
        assertEquals(Arrays.asList("/pages/index", "/pages/index", "/pages/a"), watch.launched);
    }

    @Test
    public void noServiceOrNoWatchRejects() throws Exception {
        // With the component removed, the service intent no longer resolves; reinstalling a fresh
        // service with no watch connected then produces the no-watch messages, which differ
        // between launch and send.
        shadowOf(app.getPackageManager()).removeService(WearableService.COMPONENT);
        assertEquals("wearable service not found", launch("/pages/a").getRejected());

        new WearableService().install(app);
        assertEquals("未检测到已连接手表。请用「小米运动健康」配对并保持蓝牙连接", launch("/pages/a").getRejected());
        assertEquals("未检测到已连接手表", send("hi").getRejected());
    }

    @Test
    public void launchStopsWhenTheWatchAppIsMissing() {
        watch.appInstalled = false;

        // The plug-in rejects with its own message before any launch request, so watch.launched
        // stays empty.
        assertEquals("手表上未安装同包名应用（需为 com.galriren.gaode.map）。请先安装手表端 Ning Map",
            launch("/pages/a").getRejected());
        assertTrue(watch.launched.isEmpty());
    }

    @Test
    public void launchGoesOnPastARefusedPermissionAndAFailedInstallCheck() throws Exception {
        // FailingInstallCheck answers the install check with a failed Status, and clearing granted
        // makes a permission request come back empty; launch must still resolve and reach the
        // watch.
        install(new FailingInstallCheck());
        watch.granted.clear();

        assertTrue(launch("/pages/a").getResolved().getBoolean("launched"));
        assertEquals(Collections.singletonList("/pages/a"), watch.launched);
    }

    @Test
    public void emptyAndOverLongTextAreRefusedBeforeTheWatch() throws Exception {
        assertEquals("消息为空", send("   ").getRejected());
        // 300 copies of 路 pass but one more character is refused, so the limit is 300 characters
        // or the 900 UTF-8 bytes they take, with 301 or 901 refused; refused texts never reach
        // watch.messages.
        assertEquals("互联消息过长，请走云端传图", send("路".repeat(300) + "a").getRejected());
        assertTrue(watch.messages.isEmpty());
        assertTrue(send("路".repeat(300)).getResolved().getBoolean("ok"));
    }

    @Test
    public void aFailedStatusMessageReachesTheReject() {
        watch.appInstalled = false;

        // Unlike launch, sendText still reaches the service, which answers code 11 with a failed
        // Status because the app is missing; that Status's message arrives at reject unchanged.
        assertEquals("wear app not installed on node-1", send("hi").getRejected());
    }
}
