/*
 * A Runnable that calls cancel(notificationId) on the service's y field when run. The id is fixed
 * at construction.
 */
package app.work.runnables;

import androidx.work.impl.foreground.SystemForegroundService;

public final class CancelNotificationTask implements Runnable {
    public final SystemForegroundService service;
    public final int notificationId;

    public CancelNotificationTask(SystemForegroundService service,
                                  int notificationId) {
        this.service = service;
        this.notificationId = notificationId;
    }

    @Override
    public void run() {
        // This is the same field NotifyForegroundTask calls notify on.
        service.y.cancel(notificationId);
    }
}
