/*
 * Exposes a plugin named WearSync with two methods. Each passes the app context and one string
 * argument to a helper, either "path" for launching the watch app or "text" for sending; the
 * argument is null when the call leaves it out. Each also passes what WearLaunchHelper.fromCall
 * builds from the call. Both methods return without answering the call themselves.
 */
package com.galriren.gaode.sync;

import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/** 手表同步插件：唤起手表端应用、发送短文本 */
@CapacitorPlugin(name = "WearSync")
public class WearSyncPlugin extends Plugin {

    @PluginMethod
    public void launchWatchApp(PluginCall call) {
        WearLaunchHelper.launchWatchApp(getContext(), call.getString("path"), WearLaunchHelper.fromCall(call));
    }

    @PluginMethod
    public void sendText(PluginCall call) {
        WearMessageHelper.sendText(getContext(), call.getString("text"), WearLaunchHelper.fromCall(call));
    }
}
