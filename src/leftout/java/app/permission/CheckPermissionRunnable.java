/*
 * Runs on the manager's main-looper handler and asks the delegate for the permission's current
 * status. It hands the delegate a CheckPermissionConsumer, which records the answer, completes the
 * shared future and clears the delegate's pending entry in checkFutures.
 */
package app.permission;

import android.content.Context;

import app.utils.ResultFuture;

/**
 * A runnable used to check permission status.
 *
 */
public final class CheckPermissionRunnable implements Runnable {
    public final PermissionsManager manager;
    public final PermissionDelegate delegate;
    public final Permission permission;
    public final ResultFuture<PermissionStatus> result;

    public CheckPermissionRunnable(PermissionsManager manager,
            PermissionDelegate delegate,
            Permission permission,
            ResultFuture<PermissionStatus> result) {
        this.manager = manager;
        this.delegate = delegate;
        this.permission = permission;
        this.result = result;
    }

    @Override
    public void run() {
        Context context = manager.context;
        delegate.checkPermission(new CheckPermissionConsumer(manager, permission, result, delegate));
    }
}
