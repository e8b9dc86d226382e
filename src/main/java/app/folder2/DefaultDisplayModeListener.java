/*
 * Base settings listener: display-mode changes are ignored, and push-notification toggles are only
 * reported to the tagging plan; subclasses can override either.
 */
package app.folder2;

import android.content.Context;

import tagging.TaggingPlanSet;

public class DefaultDisplayModeListener implements SettingsPreferences.SettingsListener {
    @Override
    public void onDisplayModeChanged(Context context, String displayMode) {
    }

    @Override
    public void onPushNotificationChanged(boolean enabled) {
        TaggingPlanSet.INSTANCE.reportPushNotificationsEnabled(enabled);
    }
}
