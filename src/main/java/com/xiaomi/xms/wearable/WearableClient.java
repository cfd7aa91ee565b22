/*
 * Holds the process's single connection to the wearable service, shared through getInstance.
 * execute runs a task at once while the interface is set. Otherwise it queues the task, and the
 * first queued task starts a bind. When the service connects, the interfaces are set and the queue
 * is drained in one locked step; the queued tasks then run in arrival order. A disconnect clears
 * the interfaces and the binding flag, so the next execute binds again.
 */
package com.xiaomi.xms.wearable;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ResolveInfo;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.xiaomi.xms.wearable.message.OnMessageReceivedListener;
import com.xiaomi.xms.wearable.task.ApiTask;
import com.xiaomi.xms.wearable.task.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's connection to the wearable service. Tasks run at once while the service is bound;
 * otherwise they wait, and the first of them binds the service.
 */
public class WearableClient {

    private static final String ACTION = "com.xiaomi.xms.wearable.IWearableInterface";

    private static WearableClient instance;

    public b wearableInterface;
    public b permissionInterface;
    /**
     * Volatile because it is written and read without the client lock, which makes a new listener
     * visible to other threads.
     */
    public volatile OnMessageReceivedListener messageListener;

    private final Context context;
    private final List<ApiTask<?>> waitingTasks = new ArrayList<>();
    /**
     * True from a successful bindService until disconnect, and stops a second bind while one is
     * pending.
     */
    private boolean binding;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // A failure of the call below is only logged, and the connection still goes on to
            // release the waiting tasks.
            b proxy = new b.a.a_2(service);
            try {
                proxy.a(new a.a_2() {});
            } catch (RemoteException e) {
                Log.w(d.a_3, "registerConnectedListener failed", e);
            }
            List<ApiTask<?>> tasks;
            // Setting the interfaces and draining the queue under the same lock means no task can
            // be queued after the drain while the interface is still null.
            synchronized (WearableClient.this) {
                wearableInterface = proxy;
                permissionInterface = proxy;
                tasks = new ArrayList<>(waitingTasks);
                waitingTasks.clear();
            }
            // The tasks run outside the lock, so threads calling execute are not held up by their
            // remote calls.
            for (ApiTask<?> task : tasks) {
                run(task);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (WearableClient.this) {
                wearableInterface = null;
                permissionInterface = null;
                // Clearing binding lets the next execute start a fresh bind.
                binding = false;
            }
        }
    };

    private WearableClient(Context context) {
        this.context = context;
    }

    /** One client is shared by everything that runs with the same application context. */
    public static synchronized WearableClient getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the shared client, and the old client's waiting
        // tasks and binding state stay with the old client.
        if (instance == null || instance.context != app) {
            instance = new WearableClient(app);
        }
        return instance;
    }

    public <T> Task<T> execute(ApiTask<T> task) {
        synchronized (this) {
            if (wearableInterface == null) {
                waitingTasks.add(task);
                // Later tasks only queue while a bind is pending; they run when the connection
                // arrives.
                if (!binding) {
                    bind();
                }
                return task.completer.task;
            }
        }
        run(task);
        return task.completer.task;
    }

    private void run(ApiTask<?> task) {
        try {
            // A RemoteException fails only this task; any other exception reaches the caller of
            // execute or onServiceConnected.
            task.execute();
        } catch (RemoteException e) {
            task.completer.setException(e);
        }
    }

    private void bind() {
        Intent intent = new Intent(ACTION);
        ResolveInfo info = context.getPackageManager().resolveService(intent, 0);
        // With no service matching the action, every waiting task fails at once and binding stays
        // false, so the next execute tries again.
        if (info == null || info.serviceInfo == null) {
            failWaitingTasks("wearable service not found");
            return;
        }
        intent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        // bindService returning false fails the queue the same way.
        binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        if (!binding) {
            failWaitingTasks("bind wearable service failed");
        }
    }

    private void failWaitingTasks(String message) {
        // The queue is copied and cleared before failing, so tasks are not left in it after it
        // fails them.
        List<ApiTask<?>> tasks = new ArrayList<>(waitingTasks);
        waitingTasks.clear();
        for (ApiTask<?> task : tasks) {
            task.completer.setException(new Exception(message));
        }
    }
}
