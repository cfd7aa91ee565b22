package com.galriren.gaode.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import wearservice.WearableService;

@RunWith(RobolectricTestRunner.class)
public class WearSyncPluginTest {

    private WearableService service;
    private WearableService.Watch watch;
    private WearSyncPlugin plugin;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        service = WearableService.install(app);
        watch = service.connect("node-1", "Band 9");
        watch.appInstalled = true;
        watch.granted.add("device_manager");
        plugin = new WearSyncPlugin();
        plugin.setContext(app);
    }

    private PluginCall call(String method, String key, String value) {
        JSObject data = new JSObject();
        if (value != null) {
            data.put(key, value);
        }
        PluginCall call = new PluginCall(data);
        if (method.equals("launchWatchApp")) {
            plugin.launchWatchApp(call);
        } else {
            plugin.sendText(call);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    @Test
    public void launchWatchAppOpensThePageOnTheWatch() throws Exception {
        PluginCall call = call("launchWatchApp", "path", "/pages/route");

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
        PluginCall call = call("sendText", "text", "  前方 200 米右转  ");

        assertNull(call.getRejected());
        assertTrue(call.getResolved().getBoolean("ok"));
        assertEquals("node-1", call.getResolved().getString("nodeId"));
        assertEquals("Band 9", call.getResolved().getString("nodeName"));
        assertEquals("前方 200 米右转", new String(watch.messages.get(0), StandardCharsets.UTF_8));
    }
}
