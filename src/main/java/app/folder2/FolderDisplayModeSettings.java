/*
 * Gives the default settings listener real effects. A display-mode change goes out as a local
 * broadcast, and DisplayModeReceiver instances pass the sanitised mode to their owning folder
 * fragment, so the action string and extra key must match on both sides. A push toggle is reported
 * to tagging, stored on the PushTokenHolder singleton, and forwarded to its PushService listener
 * when one is registered.
 */
package app.folder2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tagging.TaggingPlanSet;
import app.push.PushService;
import app.push.PushTokenHolder;

import fr.m6.m6replay.fragment.folder.TabletProgramsFolderFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class FolderDisplayModeSettings extends DefaultDisplayModeListener {

    /**
     * Subclasses set owner to the TabletProgramsFolderFragment they serve, because onReceive
     * reads it to reach the owning fragment.
     */
    public abstract static class DisplayModeReceiver extends BroadcastReceiver {
        /**
         * Must be set before a matching broadcast arrives, because onReceive uses it without a
         * null check.
         */
        public TabletProgramsFolderFragment owner;

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null) {
                if (action.equals("ACTION_FOLDERS_DISPLAY_MODE_CHANGED")) {
                    String displayMode = SettingsPreferences.sanitizeDisplayMode(intent.getStringExtra("ARG_FOLDERS_DISPLAY_MODE"));
                    TabletProgramsFolderFragment fragment = this.owner;
                    int loaderId = TabletProgramsFolderFragment.LOADER_ID;
                    fragment.setDisplayMode(displayMode);
                }
            }
        }
    }

    @Override
    public final void onPushNotificationChanged(boolean enabled) {
        TaggingPlanSet.INSTANCE.reportPushNotificationsEnabled(enabled);
        PushTokenHolder pushTokenHolder = PushTokenHolder.Holder.instance;
        // Stored even when no listener is registered, so the holder keeps the latest choice.
        pushTokenHolder.enabled = enabled;
        PushService pushService = pushTokenHolder.listener;
        if (pushService != null) {
            pushService.setEnabled(enabled);
        }
    }

    @Override
    public final void onDisplayModeChanged(Context context, String displayMode) {
        Intent intent = new Intent("ACTION_FOLDERS_DISPLAY_MODE_CHANGED");
        intent.putExtra("ARG_FOLDERS_DISPLAY_MODE", displayMode);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
