/*
 * Coordinates permission checks and requests through one delegate per permission. checkPermission
 * and requestPermissionCallback go through resolveFuture, which returns a future already pending
 * for the delegate or has a function create, register and post a new one to the main-thread
 * handler. When the delegate answers, a consumer calls notifyStatusChange, completes the future
 * and removes it from checkFutures or requestFutures. Each futures map and the delegates map is
 * locked on itself, and statuses keeps the last known status per permission so listeners hear only
 * of real changes.
 */
package app.permission;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import com.urbanairship.Logger;
import app.utils.ResultFuture;

import app.dispatch7.CallbackDispatcher;
import app.events.dispatch.MultiCallbackDispatcher;

import function.ResultFunction;

import callback.ResultCallback;

import player.PlayerCallbacks;

/**
 * Manages the resolution of permissions.
 *
 */
public final class PermissionsManager {
    public final HashMap<Permission, PermissionDelegate> delegates = new HashMap<>();
    public final CopyOnWriteArrayList<Permission> permissionList = new CopyOnWriteArrayList<>();
    public final HashMap<Permission, PermissionStatus> statuses = new HashMap<>();
    /**
     * Delegate calls are posted here, so checks and requests run on the main thread whichever
     * thread asked for them.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final CopyOnWriteArrayList<PermissionListener> listeners = new CopyOnWriteArrayList<>();

    public final HashMap<PermissionDelegate, ResultFuture<PermissionRequestResult>> requestFutures = new HashMap<>();
    public final HashMap<PermissionDelegate, ResultFuture<PermissionStatus>> checkFutures = new HashMap<>();
    public final Context context;

    public PermissionsManager(@NonNull Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Checks the permission status.
     *
     * @param permission The permission.
     * @return The future.
     */
    @NonNull
    public ResultFuture<PermissionStatus> checkPermission(@NonNull Permission permission) {
        Logger.debug("Checking permission for %s", permission);

        // Held across resolveFuture so the lookup and the registration of a new future in
        // checkFutures happen as one step; two concurrent checks for the same delegate therefore
        // share one future.
        synchronized (checkFutures) {
            return resolveFuture(permission, checkFutures,
                    new CheckPermissionFunction(this, permission));
        }
    }

    @NonNull
    public Set<Permission> getPermissions() {
        synchronized (delegates) {
            return delegates.keySet();
        }
    }

    public <T> ResultFuture<T> resolveFuture(@NonNull Permission permission,
            @NonNull Map<PermissionDelegate, ResultFuture<T>> futures,
            @NonNull ResultFunction<PermissionDelegate, ResultFuture<T>> onNoneExisting) {
        PermissionDelegate delegate;

        synchronized (delegates) {
            delegate = delegates.get(permission);
        }

        // A null delegate skips the lookup and goes to onNoneExisting; both functions given here
        // then complete the future at once with NOT_DETERMINED.
        if (delegate != null) {
            ResultFuture<T> existingFuture = futures.get(delegate);
            if (existingFuture != null) {
                return existingFuture;
            }
        }

        return onNoneExisting.apply(delegate);
    }

    public void requestPermissionCallback(@NonNull Permission permission,
            boolean enableAirshipUsageOnGrant,
            @NonNull ResultCallback<PermissionRequestResult> callback) {
        Logger.debug("Requesting permission for %s", permission);

        ResultFuture<PermissionRequestResult> result;
        synchronized (requestFutures) {
            result = resolveFuture(permission, requestFutures, new RequestPermissionFunction(this, permission));
            // Added inside the lock, before the caller's callback below is attached.
            if (enableAirshipUsageOnGrant) {
                result.addResultCallback(new MultiCallbackDispatcher(this, permission, 5));
            }
        }
        result.addResultCallback(new CallbackDispatcher(callback, 10));
    }

    public void notifyStatusChange(@NonNull Permission permission, @NonNull PermissionStatus status) {
        PermissionStatus previousStatus = statuses.get(permission);

        // The first status stored for a permission never fires listeners. For example, null then
        // GRANTED only stores it, while a later DENIED calls every listener and then replaces the
        // entry.
        if (previousStatus != null && previousStatus != status) {
            for (PermissionListener listener : listeners) {
                listener.onPermissionChanged(permission);
            }
        }

        statuses.put(permission, status);
    }

    public void checkPermissionCallback(@NonNull Permission permission,
            @NonNull ResultCallback<PermissionStatus> callback) {
        checkPermission(permission).addResultCallback(new PlayerCallbacks(callback));
    }
}
