package com.xiaomi.xms.wearable.node;

import android.os.IInterface;

/**
 * Listener for changes of a data item, handed to the service as a binder.
 */
public interface IDataListener extends IInterface {
}
