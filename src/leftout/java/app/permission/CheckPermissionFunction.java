/*
 * Builds the future for a permission check when no check is already pending for the delegate. With
 * no delegate it returns a future already set to NOT_DETERMINED. Otherwise it registers the new
 * future in checkFutures and posts a CheckPermissionRunnable to the manager's main-thread handler,
 * which later completes it.
 */
package app.permission;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.urbanairship.Logger;
import app.utils.ResultFuture;

import function.ResultFunction;

/**
 * ResultFunction that posts a CheckPermissionRunnable for the delegate.
 *
 */
public final class CheckPermissionFunction
        implements ResultFunction<PermissionDelegate, ResultFuture<PermissionStatus>> {

    public final PermissionsManager manager;
    public final Permission permission;

    public CheckPermissionFunction(PermissionsManager manager, Permission permission) {
        this.manager = manager;
        this.permission = permission;
    }


    @NonNull
    @Override
    public ResultFuture<PermissionStatus> apply(@Nullable PermissionDelegate delegate) {
        ResultFuture<PermissionStatus> result = new ResultFuture<>();
        if (delegate == null) {
            Logger.debug("No delegate for permission %s", permission);
            result.setResult(PermissionStatus.NOT_DETERMINED);
        } else {
            // checkPermission already holds this same lock when it calls here; Java monitors are
            // reentrant, so this does not block.
            synchronized (manager.checkFutures) {
                manager.checkFutures.put(delegate, result);
            }
            manager.handler.post(new CheckPermissionRunnable(manager,
                    delegate,
                    permission,
                    result));
        }
        return result;
    }
}
