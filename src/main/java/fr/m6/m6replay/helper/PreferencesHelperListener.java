/*
 * Callbacks run when the push notification setting or the folders display mode changes, each given
 * a Context.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

public interface PreferencesHelperListener {
    void onPushNotificationChanged(Context context, boolean isEnabled);

    void onFoldersDisplayModeChanged(Context context, String foldersDisplayMode);
}
