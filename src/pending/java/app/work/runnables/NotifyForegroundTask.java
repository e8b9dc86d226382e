/*
 * A Runnable that passes the stored id and notification to notify() on the service's y field.
 * CancelNotificationTask calls cancel on the same field with an id.
 */
package app.work.runnables;

import android.app.Notification;

import androidx.work.impl.foreground.SystemForegroundService;

public final class NotifyForegroundTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;
    public final Notification notification;

    public NotifyForegroundTask(SystemForegroundService service,
                                int notificationId,
                                Notification notification) {
        this.service = service;
        this.notificationId = notificationId;
        this.notification = notification;
    }

    @Override
    public void run() {
        // Both values were captured at construction.
        service.y.notify(notificationId, notification);
    }
}
