/*
 * Holds the outcome of a permission request: the resulting status and whether the denial was
 * silent. denied and granted are shortcuts, and granted is never silent. permissionStatus is
 * mutable while isSilentlyDenied is fixed at construction.
 */
package app.permission;

import androidx.annotation.NonNull;

/**
 * Result class for permission requests.
 *
 */
public final class PermissionRequestResult {

    public final boolean isSilentlyDenied;
    public PermissionStatus permissionStatus;

    public PermissionRequestResult(@NonNull PermissionStatus status, boolean isSilentlyDenied) {
        this.permissionStatus = status;
        this.isSilentlyDenied = isSilentlyDenied;
    }

    public static PermissionRequestResult denied(boolean isSilentlyDenied) {
        return new PermissionRequestResult(PermissionStatus.DENIED, isSilentlyDenied);
    }

    public static PermissionRequestResult granted() {
        return new PermissionRequestResult(PermissionStatus.GRANTED, false);
    }

    @NonNull
    @Override
    public String toString() {
        return "PermissionRequestResult{" +
                "permissionStatus=" + permissionStatus +
                ", isSilentlyDenied=" + isSilentlyDenied +
                '}';
    }
}
