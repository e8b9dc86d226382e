/*
 * Callback that dispatches on type. With 0 it reads target as the manager and callback as the
 * permission, and records the received status. With any other value, target and callback are read
 * as the object below and a completion Runnable.
 */
package app.permission;

import androidx.fragment.app.y_2;

import callback.ResultCallback;

public final class PermissionResultConsumer implements ResultCallback {
    // 0: records a checked status on the manager; otherwise asks for the notification permission
    public final int type;
    public final Object target;
    public final Object callback;

    public PermissionResultConsumer(Object target, Object callback, int type) {
        this.type = type;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                PermissionsManager manager = (PermissionsManager) target;
                Permission permission = (Permission) callback;
                PermissionStatus status = (PermissionStatus) o;
                manager.notifyStatusChange(permission, status);
                break;

            default:
                com.urbanairship.push.b_2 dialog = (com.urbanairship.push.b_2)target;
                Runnable completion = (Runnable)callback;
                PermissionStatus notificationsStatus = (PermissionStatus)o;
                // Only when all three checks pass is the completion handed on, wrapped, to a
                // DISPLAY_NOTIFICATIONS request made with enableAirshipUsageOnGrant false.
                // Otherwise a non-null completion runs at once and a null one is skipped.
                if (dialog.l.b("com.urbanairship.push.REQUEST_PERMISSION_KEY", true) && dialog.m.d() && dialog.l()) {
                    dialog.i.requestPermissionCallback(Permission.DISPLAY_NOTIFICATIONS, false, new y_2(completion, 1));
                    dialog.l.n("com.urbanairship.push.REQUEST_PERMISSION_KEY", false);
                } else if (completion != null) {
                    completion.run();
                }
                break;
        }
    }
}
