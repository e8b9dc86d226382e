/*
 * Creates the future for a permission request when none is pending for the delegate. Without a
 * delegate the result is set at once to NOT_DETERMINED with isSilentlyDenied false. Otherwise the
 * future is stored in requestFutures before a PermissionRequestTask is posted to the main-thread
 * handler, so requests arriving meanwhile find and share it.
 */
package app.permission;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.Logger;
import app.utils.ResultFuture;

import function.ResultFunction;

import tasks.PermissionRequestTask;

/**
 * ResultFunction that posts a permission request for the delegate.
 *
 */
public final class RequestPermissionFunction
        implements ResultFunction<PermissionDelegate, ResultFuture<PermissionRequestResult>> {
    public final PermissionsManager manager;
    public final Permission permission;

    public RequestPermissionFunction(PermissionsManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
    }

    @NonNull
    @Override
    public ResultFuture<PermissionRequestResult> apply(@Nullable PermissionDelegate delegate) {
        ResultFuture<PermissionRequestResult> result = new ResultFuture<>();
        if (delegate == null) {
            Logger.debug("No delegate for permission %s", permission);
            result.setResult(new PermissionRequestResult(PermissionStatus.NOT_DETERMINED, false));
        } else {
            // requestPermissionCallback already holds this lock when it calls here; the monitor is
            // reentrant.
            synchronized (manager.requestFutures) {
                manager.requestFutures.put(delegate, result);
            }
            manager.handler.post(new PermissionRequestTask(manager,
                    delegate,
                    permission,
                    result,
                    1));
        }
        return result;
    }
}
