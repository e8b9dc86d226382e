/*
 * Finishes a pending permission request once the delegate answers. It records the result's status
 * on the manager, which may alert listeners, and completes the shared future with the whole
 * result. Only then does it remove the delegate from requestFutures under its lock, so a later
 * request asks the delegate again instead of reusing this finished future.
 */
package app.permission;

import com.urbanairship.Logger;
import app.utils.ResultFuture;

import callback.ResultCallback;

public final class RequestPermissionConsumer implements ResultCallback {
    public final PermissionsManager manager;
    public final Permission permission;
    public final ResultFuture result;
    public final PermissionDelegate delegate;

    public RequestPermissionConsumer(PermissionsManager manager, Permission permission, ResultFuture result, PermissionDelegate delegate) {
        this.manager = manager;
        this.permission = permission;
        this.result = result;
        this.delegate = delegate;
    }

    @Override
    public void accept(Object value) {
        PermissionRequestResult requestResult = (PermissionRequestResult) value;
        Logger.debug("Permission %s request result: %s", this.permission, requestResult);
        this.manager.notifyStatusChange(this.permission, requestResult.permissionStatus);
        this.result.setResult(requestResult);
        synchronized (this.manager.requestFutures) {
            this.manager.requestFutures.remove(this.delegate);
        }
    }
}
