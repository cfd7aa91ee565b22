// Stand-in for Capacitor's JSObject (host: the Capacitor Android runtime); only what the plug-in calls.
package com.getcapacitor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A JSON object handed between JavaScript and the plug-in.
 */
public class JSObject extends JSONObject {

    @Override
    public JSObject put(String key, boolean value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public JSObject put(String key, String value) {
        try {
            super.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
