package com.xiaomi.xms.wearable.node;

/**
 * Answer to a DataQueryTask; only the field of the queried item is filled.
 */
public class DataQueryResult {

    /**
     * Fields of items that were not queried stay false or 0, so false can also mean "not asked".
     */
    public boolean isConnected;
    public boolean isCharging;
    public boolean isSleeping;
    public boolean isWearing;
    public int battery;
}
