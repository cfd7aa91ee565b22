/*
 * Launches the watch-side app on a connected wearable and reports the outcome through a Result
 * callback. launchWatchApp normalizes the page path, fetches the connected nodes and picks one,
 * then chains through a permission request, an installed check and the launch call, each listener
 * starting the next step. A failed permission request or a failed installed check only logs and
 * moves on. An empty node list, an explicit not-installed answer, a launch failure or an SDK setup
 * error ends in fail, while fromCall adapts a Capacitor PluginCall so that ok resolves it and fail
 * rejects it.
 */
package com.galriren.gaode.sync;

import android.content.Context;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.xiaomi.xms.wearable.Wearable;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.node.NodeApi;

import java.util.List;

/** 通过小米穿戴 SDK 唤起手表端「Ning Map」 */
final class WearLaunchHelper {

    private static final String TAG = "WearLaunch";

    /** 默认打开的页面路径 */
    static final String DEFAULT_PATH = "/pages/index";

    /**
     * Completion contract also used by the message helper: ok carries the JSObject to return, and
     * fail carries a user-facing message.
     */
    interface Result {
        void ok(JSObject data);

        void fail(String message);
    }

    private WearLaunchHelper() {}

    static Result fromCall(final PluginCall call) {
        return new Result() {
            @Override
            public void ok(JSObject data) {
                call.resolve(data);
            }

            @Override
            public void fail(String message) {
                call.reject(message);
            }
        };
    }

    static void launchWatchApp(Context context, String rawPath, Result callback) {
        if (context == null) {
            callback.fail("无上下文");
            return;
        }

        // Trims the path, so "  /pages/map " becomes "/pages/map", and "   " becomes DEFAULT_PATH.
        String path = rawPath == null || rawPath.trim().isEmpty() ? DEFAULT_PATH : rawPath.trim();
        try {
            final Context app = context.getApplicationContext();
            final NodeApi nodeApi = Wearable.getNodeApi(app);
            final AuthApi authApi = Wearable.getAuthApi(app);

            nodeApi.getConnectedNodes()
                    .addOnSuccessListener(nodes -> {
                        if (nodes == null || nodes.isEmpty()) {
                            callback.fail("未检测到已连接手表。请用「小米运动健康」配对并保持蓝牙连接");
                            return;
                        }
                        Node node = pickNode(nodes);
                        requestThenLaunch(nodeApi, authApi, node, path, callback);
                    })
                    .addOnFailureListener(
                        e -> callback.fail(msg(e, "无法连接小米穿戴服务，请安装/更新「小米运动健康」"))
                    );
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as NoClassDefFoundError when the SDK
            // classes cannot load, which an Exception catch would miss.
            Log.e(TAG, "launch init", e);
            callback.fail(msg(e, "穿戴 SDK 不可用"));
        }
    }

    /** 先请求 DEVICE_MANAGER 权限，失败仍继续检查安装并启动 */
    private static void requestThenLaunch(
        NodeApi nodeApi,
        AuthApi authApi,
        Node node,
        String path,
        Result callback
    ) {
        // The permission outcome is ignored, because success and failure both continue to the
        // installed check with the same arguments, so a denied request shows only in the log.
        final String nodeId = node.id;
        authApi
            .requestPermission(nodeId, Permission.DEVICE_MANAGER)
            .addOnSuccessListener(permissions -> checkInstalledThenLaunch(nodeApi, nodeId, path, node.name, callback))
            .addOnFailureListener(e -> {
                Log.w(TAG, "requestPermission: " + e.getMessage());
                checkInstalledThenLaunch(nodeApi, nodeId, path, node.name, callback);
            });
    }

    private static void checkInstalledThenLaunch(
        NodeApi nodeApi,
        String nodeId,
        String path,
        String nodeName,
        Result callback
    ) {
        nodeApi
            .isWearAppInstalled(nodeId)
            .addOnSuccessListener(installed -> {
                // Only an explicit false stops here; a null result is treated like true, and the
                // launch goes ahead.
                if (Boolean.FALSE.equals(installed)) {
                    callback.fail("手表上未安装同包名应用（需为 com.galriren.gaode.map）。请先安装手表端 Ning Map");
                    return;
                }
                doLaunch(nodeApi, nodeId, path, nodeName, callback);
            })
            .addOnFailureListener(err -> {
                Log.w(TAG, "isWearAppInstalled: " + err.getMessage());
                // If the check itself fails, the launch is still tried, and the launch's own
                // failure message reaches the caller.
                doLaunch(nodeApi, nodeId, path, nodeName, callback);
            });
    }

    private static void doLaunch(
        NodeApi nodeApi,
        String nodeId,
        String path,
        String nodeName,
        Result callback
    ) {
        nodeApi
            .launchWearApp(nodeId, path)
            .addOnSuccessListener(v -> {
                // Result fields are launched, the node id, the node name or an empty string, and
                // the normalized path that was sent.
                JSObject out = new JSObject();
                out.put("launched", true);
                out.put("nodeId", nodeId);
                out.put("nodeName", nodeName != null ? nodeName : "");
                out.put("path", path);
                callback.ok(out);
            })
            .addOnFailureListener(
                e -> callback.fail(
                    msg(e, "唤起失败。请确认手表已安装 Ning Map，且手机包名与手表一致、蓝牙已连接")
                )
            );
    }

    /**
     * Returns the first non-null node with a non-empty id, so [id "", id "w1"] yields the second
     * node; if none qualifies, it falls back to element 0 of the list.
     */
    private static Node pickNode(List<Node> nodes) {
        for (Node n : nodes) {
            if (n != null && n.id != null && !n.id.isEmpty()) {
                return n;
            }
        }
        return nodes.get(0);
    }

    /**
     * Prefers the exception message when it is non-blank and returns it untrimmed; a null
     * exception, a null message or a message of only spaces yields the fallback.
     */
    private static String msg(Throwable e, String fallback) {
        if (e != null && e.getMessage() != null && !e.getMessage().trim().isEmpty()) {
            return e.getMessage();
        }
        return fallback;
    }
}
