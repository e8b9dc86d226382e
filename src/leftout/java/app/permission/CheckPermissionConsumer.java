/*
 * Receives a delegate's status answer and finishes the pending check. It records the status on the
 * manager, which may alert listeners, then completes the shared future. Only then does it drop the
 * delegate's entry from checkFutures, under that map's lock, so the next check queries the
 * delegate again instead of reusing this finished future.
 */
package app.permission;

import com.urbanairship.Logger;
import app.utils.ResultFuture;

import callback.ResultCallback;

public final class CheckPermissionConsumer implements ResultCallback {
    public final PermissionsManager manager;
    public final Permission permission;
    public final ResultFuture result;
    public final PermissionDelegate delegate;

    public CheckPermissionConsumer(PermissionsManager manager, Permission permission, ResultFuture result, PermissionDelegate delegate) {
        this.manager = manager;
        this.permission = permission;
        this.result = result;
        this.delegate = delegate;
    }

    @Override
    public void accept(Object value) {
        PermissionStatus status = (PermissionStatus) value;
        Logger.debug("Check permission %s status result: %s", permission, status);
        manager.notifyStatusChange(permission, status);
        result.setResult(status);
        synchronized (manager.checkFutures) {
            manager.checkFutures.remove(delegate);
        }
    }
}
