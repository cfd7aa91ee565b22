package com.xiaomi.xms.wearable;

/**
 * Log tag of the wearable client.
 */
class d {

    /**
     * Passed as the tag to Log calls in the client, for example the registration warning.
     */
    static final String a_3 = "XmsWearable";
}
