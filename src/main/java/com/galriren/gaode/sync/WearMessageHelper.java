/*
 * Sends a short text to a connected wearable as a message and reports through the launch helper's
 * Result type, so the same PluginCall adapter serves both helpers. sendText checks the context,
 * rejects blank or oversized text, then fetches the connected nodes, picks one, requests a
 * permission and sends the UTF-8 bytes. The send runs whether the permission request succeeds or
 * fails, so only the node lookup, the send itself or the SDK setup decide the outcome.
 */
package com.galriren.gaode.sync;

import android.content.Context;
import android.util.Log;

import com.getcapacitor.JSObject;
import com.xiaomi.xms.wearable.Wearable;
import com.xiaomi.xms.wearable.auth.AuthApi;
import com.xiaomi.xms.wearable.auth.Permission;
import com.xiaomi.xms.wearable.message.MessageApi;
import com.xiaomi.xms.wearable.node.Node;
import com.xiaomi.xms.wearable.node.NodeApi;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** 通过小米穿戴 SDK 向已连接手表发送短文本 */
final class WearMessageHelper {

    private static final String TAG = "WearMsg";

    interface Result {
        void ok(JSObject data);

        void fail(String message);
    }

    private WearMessageHelper() {}

    static void sendText(Context context, String rawText, WearLaunchHelper.Result callback) {
        if (context == null) {
            callback.fail("无上下文");
            return;
        }
        // Null counts as empty, and the trimmed text is what gets sent.
        String text = rawText == null ? "" : rawText.trim();
        if (text.isEmpty()) {
            callback.fail("消息为空");
            return;
        }
        // 互联消息只发送 UTF-8 不超过 900 字节的文本
        if (text.getBytes(StandardCharsets.UTF_8).length > 900) {
            // The limit applies to encoded bytes: 300 CJK characters at three bytes each make 900
            // and pass, 301 make 903 and fail, and plain ASCII allows 900 characters.
            callback.fail("互联消息过长，请走云端传图");
            return;
        }

        try {
            final Context app = context.getApplicationContext();
            NodeApi nodeApi = Wearable.getNodeApi(app);
            AuthApi authApi = Wearable.getAuthApi(app);
            MessageApi messageApi = Wearable.getMessageApi(app);

            nodeApi
                .getConnectedNodes()
                .addOnSuccessListener(nodes -> {
                    if (nodes == null || nodes.isEmpty()) {
                        callback.fail("未检测到已连接手表");
                        return;
                    }
                    // Uses the same selection as the launch helper: the first node with a
                    // non-empty id, else element 0 of this list, which is known to be non-empty
                    // here.
                    Node node = pickNode(nodes);
                    String nodeId = node.id;
                    // Both permission branches send the same bytes and build the same result, so a
                    // denied request is only logged.
                    authApi
                        .requestPermission(nodeId, Permission.DEVICE_MANAGER)
                        .addOnSuccessListener(perms ->
                            messageApi
                                .sendMessage(nodeId, text.getBytes(StandardCharsets.UTF_8))
                                .addOnSuccessListener(v -> {
                                    // Result fields are ok, the node id, and the node name or an
                                    // empty string.
                                    JSObject out = new JSObject();
                                    out.put("ok", true);
                                    out.put("nodeId", nodeId);
                                    out.put("nodeName", node.name != null ? node.name : "");
                                    callback.ok(out);
                                })
                                .addOnFailureListener(e -> callback.fail(msg(e, "发送互联消息失败")))
                        )
                        .addOnFailureListener(e -> {
                            Log.w(TAG, "requestPermission: " + (e != null ? e.getMessage() : ""));
                            messageApi
                                .sendMessage(nodeId, text.getBytes(StandardCharsets.UTF_8))
                                .addOnSuccessListener(v -> {
                                    JSObject out = new JSObject();
                                    out.put("ok", true);
                                    out.put("nodeId", nodeId);
                                    out.put("nodeName", node.name != null ? node.name : "");
                                    callback.ok(out);
                                })
                                .addOnFailureListener(err -> callback.fail(msg(err, "发送互联消息失败")));
                        });
                })
                .addOnFailureListener(e -> callback.fail(msg(e, "无法连接小米穿戴服务")));
        } catch (Throwable e) {
            // Throwable also covers SDK classes failing to load, but only errors raised while
            // building the call chain land here.
            Log.e(TAG, "send", e);
            callback.fail(msg(e, "穿戴消息通道不可用"));
        }
    }

    private static Node pickNode(List<Node> nodes) {
        for (Node n : nodes) {
            if (n != null && n.id != null && !n.id.isEmpty()) {
                return n;
            }
        }
        return nodes.get(0);
    }

    /**
     * Returns the non-blank exception message untrimmed, or else the fallback.
     */
    private static String msg(Throwable e, String fallback) {
        if (e != null && e.getMessage() != null && !e.getMessage().trim().isEmpty()) {
            return e.getMessage();
        }
        return fallback;
    }
}
