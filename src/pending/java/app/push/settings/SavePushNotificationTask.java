/*
 * Writes the push-notification preference with the repository's context only when call() runs. The
 * write goes through SettingsPreferences, which also notifies its listener if one is set.
 */
package app.push.settings;

import kotlin.jvm.internal.Intrinsics;

import app.folder2.SettingsPreferences;

import kotlin.Unit;

import fr.m6.m6replay.push.data.repository.PushNotificationPreferencesRepositoryImpl;

import java.util.concurrent.Callable;

/**
 * Packages the push preference write as a Callable so it can run later. The result is Unit.INSTANCE.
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
        // A null repository fails here with an exception before any preference is written.
        Intrinsics.checkNotNullParameter(repository, "this$0");
        // Stored with apply(), so the write is queued and call() returns without waiting for disk.
        SettingsPreferences.setPushNotificationEnabled(repository.context, z);
        return Unit.INSTANCE;
    }
}
