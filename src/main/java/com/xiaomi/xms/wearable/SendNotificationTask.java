/*
 * Builds a NotificationData from a title and content and sends it to one node through
 * wearableInterface, completing with the successful Status itself. The constructor takes title
 * before content and nodeId last, in a different order from the other tasks.
 */
package com.xiaomi.xms.wearable;

import android.os.RemoteException;

import com.xiaomi.xms.wearable.exception.ExceptionUtil;
import com.xiaomi.xms.wearable.notify.INotifyCallback;
import com.xiaomi.xms.wearable.notify.NotificationData;
import com.xiaomi.xms.wearable.task.ApiTask;

public class SendNotificationTask extends ApiTask<Status> {

    public final WearableClient client;
    public final String nodeId;
    public final String content;
    public final String title;

    public SendNotificationTask(WearableClient client, String title, String content, String nodeId) {
        this.client = client;
        this.title = title;
        this.content = content;
        this.nodeId = nodeId;
    }

    @Override
    public void execute() throws RemoteException {
        // A new notification object is built on each execute from the stored strings: title
        // becomes the title, and content is set as the message.
        final NotificationData notificationData = new NotificationData();
        notificationData.setTitle(title);
        notificationData.setMessage(content);
        client.wearableInterface.a(nodeId, notificationData, new INotifyCallback.Stub() {
            @Override
            public void onResult(Status status) {
                if (status.isSuccess()) {
                    // Unlike the Void tasks, this one returns the successful Status to the caller.
                    completer.setResult(status);
                } else {
                    Exception exception = ExceptionUtil.convertStatusToException(status);
                    if (exception != null) {
                        completer.setException(exception);
                        return;
                    }
                    completer.setException(new Exception("send Notification failed"));
                }
            }
        });
    }
}
