package app.permission;

import android.content.Context;

import androidx.annotation.NonNull;

import callback.ResultCallback;

/**
 * A permission delegate.
 *
 */
public interface PermissionDelegate {

    /**
     * Checks the permission status.
     *
     * @param callback The callback that will receive the status.
     */
    void checkPermission(@NonNull ResultCallback<PermissionStatus> callback);

    /**
     * Requests the permission.
     *
     * @param context  The current context.
     * @param callback The callback that will receive the status.
     */
    void requestPermission(@NonNull Context context,
            @NonNull ResultCallback<PermissionRequestResult> callback);
}
