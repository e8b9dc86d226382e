/*
 * Default listener that reports push notification toggles to the tagging plan and ignores display
 * mode changes. Subclasses override only what they need.
 */
package fr.m6.m6replay.helper;

import android.content.Context;

import tagging.TaggingPlanSet;

public class SimplePreferencesHelperListener implements PreferencesHelperListener {
    @Override
    public void onPushNotificationChanged(Context context, boolean isEnabled) {
        TaggingPlanSet.INSTANCE.reportPushNotificationsEnabled(isEnabled);
    }

    @Override
    public void onFoldersDisplayModeChanged(Context context, String foldersDisplayMode) {
    }
}
