/*
 * Extends the default listener so that a folders display mode change goes out as a local
 * broadcast. A push toggle is reported and also applied to the push manager singleton.
 * FoldersDisplayModeBroadcastReceiver is the receiving end, and its subclasses get the sanitized
 * mode. Both sides share the action string and the extra key, so the two must change together.
 */
package fr.m6.m6replay.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.folder2.SettingsPreferences;
import tagging.TaggingPlanSet;
import fr.m6.m6replay.fragment.folder.TabletProgramsFolderFragment;
import fr.m6.m6replay.push.PushManagerImpl;
import fr.m6.m6replay.push.PushSolution;

public class PreferencesListener extends SimplePreferencesHelperListener {
    public abstract static class FoldersDisplayModeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action, or with another action, are ignored.
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            if (action.equals("ACTION_FOLDERS_DISPLAY_MODE_CHANGED")) {
                // The mode is passed through sanitizeDisplayMode before the subclass sees it.
                String foldersDisplayMode = SettingsPreferences.sanitizeDisplayMode(intent.getStringExtra("ARG_FOLDERS_DISPLAY_MODE"));
                // The subclass (the folders screen, TabletProgramsFolderFragment) applies the mode.
                onDisplayModeChanged(foldersDisplayMode);
            }
        }

        public abstract void onDisplayModeChanged(String foldersDisplayMode);
    }

    @Override
    public void onFoldersDisplayModeChanged(Context context, String foldersDisplayMode) {
        Intent intent = new Intent("ACTION_FOLDERS_DISPLAY_MODE_CHANGED");
        intent.putExtra("ARG_FOLDERS_DISPLAY_MODE", foldersDisplayMode);
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onPushNotificationChanged(Context context, boolean isEnabled) {
        // The parent method is not called, so the reporting is repeated here.
        TaggingPlanSet.INSTANCE.reportPushNotificationsEnabled(isEnabled);
        // The cast requires the singleton to be a PushManagerImpl. The flag is set first, and the
        // push solution is updated only when one exists.
        PushManagerImpl pushManager = (PushManagerImpl) PushManagerImpl.SingletonHolder.sInstance;
        pushManager.mIsEnabled = isEnabled;
        PushSolution pushSolution = pushManager.mPushSolution;
        if (pushSolution != null) {
            pushSolution.setEnabled(isEnabled);
        }
    }
}
