// Stand-in for Capacitor's PluginCall (host: the Capacitor Android runtime); only what the plug-in
// calls, and the outcome for the host's part to read.
package com.getcapacitor;

/**
 * One call from JavaScript: its data, settled once by resolve or reject.
 */
public class PluginCall {

    private final JSObject data;
    private JSObject resolved;
    private String rejected;

    public PluginCall(JSObject data) {
        this.data = data;
    }

    public String getString(String key) {
        return data.optString(key, null);
    }

    public void resolve(JSObject result) {
        resolved = result;
    }

    public void reject(String message) {
        rejected = message;
    }

    /** What the call resolved with, or null. */
    public JSObject getResolved() {
        return resolved;
    }

    /** The message the call was rejected with, or null. */
    public String getRejected() {
        return rejected;
    }
}
