// Stand-in for Capacitor's Plugin (host: the Capacitor Android runtime); the host hands it the
// context that the real runtime takes from its bridge.
package com.getcapacitor;

import android.content.Context;

/**
 * Base class of a plug-in that the host loads.
 */
public class Plugin {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
