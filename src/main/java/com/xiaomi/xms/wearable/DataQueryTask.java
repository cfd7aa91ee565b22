/*
 * Runs one data-item query through wearableInterface and completes with a new DataQueryResult
 * built in the callback. execute only starts the call; the result is set later, when onResult or
 * onFailure arrives. The returned item's type, compared against the known DataItem constants,
 * decides which Bundle key is read.
 */
package com.xiaomi.xms.wearable;

import android.os.Bundle;
import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.node.DataItem;
import com.xiaomi.xms.wearable.node.DataQueryResult;
import com.xiaomi.xms.wearable.node.IDataCallback;
import com.xiaomi.xms.wearable.task.ApiTask;

/**
 * Sends a query for one data item to the service and maps the reply into a DataQueryResult,
 * filling only the field that matches the item type.
 */
public class DataQueryTask extends ApiTask<DataQueryResult> {

    public final DataItem dataItem;
    public final WearableClient client;
    public final String nodeId;

    public DataQueryTask(WearableClient client, String nodeId, DataItem dataItem) {
        this.client = client;
        this.nodeId = nodeId;
        this.dataItem = dataItem;
    }

    @Override
    public void execute() throws RemoteException {
        client.wearableInterface.a(nodeId, dataItem, new IDataCallback.Stub() {
            @Override
            public void onFailure(Status status) {
                Exception exception = ExceptionUtil.convertStatusToException(status);
                if (exception != null) {
                    completer.setException(exception);
                    return;
                }
                completer.setException(new Exception("query failed"));
            }

            @Override
            public void onResult(DataItem item, Bundle args){
                DataQueryResult queryResult = new DataQueryResult();
                // The type is taken from the item the service returns, not from the requested
                // dataItem. Connection is stored as an int: only the value 1 means connected, and
                // a missing key defaults to 0, which reads as false.
                if(item.getType() == DataItem.ITEM_CONNECTION.getType()) {
                    queryResult.isConnected = args.getInt("connection_status", 0) == 1;
                }else if(item.getType() == DataItem.ITEM_CHARGING.getType()) {
                    // getBoolean and getInt without a default return false and 0 for an absent
                    // key, so a missing value reads as not charging, not sleeping, not wearing, or
                    // a battery level of 0.
                    queryResult.isCharging = args.getBoolean("charging_status");
                }else if(item.getType() == DataItem.ITEM_SLEEP.getType()) {
                    queryResult.isSleeping = args.getBoolean("sleep_status");
                }else if(item.getType() == DataItem.ITEM_WEARING.getType()) {
                    queryResult.isWearing = args.getBoolean("wearing_status");
                }else if(item.getType() == DataItem.ITEM_BATTERY.getType()) {
                    queryResult.battery = args.getInt("battery_status");
                }
                // A type that matches none of the branches still completes successfully, with no
                // field of the result assigned.
                completer.setResult(queryResult);
            }
        });
    }
}
