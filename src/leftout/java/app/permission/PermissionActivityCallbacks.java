/*
 * Each time any activity resumes, it re-checks every permission that has a delegate; each answer
 * goes to a type-0 PermissionResultConsumer, which records it so listeners hear of any change
 * since the last check.
 */
package app.permission;

import android.app.Activity;

import androidx.annotation.NonNull;

import lifecycle.ActivityCallbacks;

public final class PermissionActivityCallbacks extends ActivityCallbacks {
    public final PermissionsManager manager;

    public PermissionActivityCallbacks(PermissionsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        for (Permission permission : manager.getPermissions()) {
            manager.checkPermissionCallback(permission, new PermissionResultConsumer(manager, permission, 0));
        }
    }
}
