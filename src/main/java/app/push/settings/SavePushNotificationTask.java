package app.push.settings;

import ac.e_2;

import app.folder2.SettingsPreferences;

import app.util4.l_2;

import fr.m6.m6replay.push.data.repository.PushNotificationPreferencesRepositoryImpl;

import java.util.concurrent.Callable;

/**
 * Packages the push preference write as a Callable so it can run later. The result is l_2.a.
 */
public final class SavePushNotificationTask implements Callable {
    public final PushNotificationPreferencesRepositoryImpl repository;
    public final boolean enabled;

    public SavePushNotificationTask(PushNotificationPreferencesRepositoryImpl repository, boolean z) {
        this.repository = repository;
        this.enabled = z;
    }

    @Override
    public final Object call() {
        PushNotificationPreferencesRepositoryImpl repository = this.repository;
        boolean z = this.enabled;
        e_2.e(repository, "this$0");
        // This also calls SettingsPreferences.listener, so that callback runs on whatever thread
        // calls call().
        SettingsPreferences.setPushNotificationEnabled(repository.context, z);
        return l_2.a;
    }
}
