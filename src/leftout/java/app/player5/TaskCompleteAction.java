/*
 * Packs two untyped operands and an integer kind into one object that serves as three different
 * callbacks, and the interface method called decides how the operands are cast. As a task
 * completion listener it forwards an EnhancedIntentService, an Intent and the task to
 * EnhancedIntentService.a. As an AuthModule callback the kind picks between completing and failing
 * a Player task. As a task continuation it records a remote config fetch outcome in the shared
 * metadata preferences. Each creator must store operands of the types the invoked method casts to,
 * or a ClassCastException follows.
 */
package app.player5;

import android.content.Intent;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigMetadataClient;

import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher;
import mediautil.AuthModule;

import java.util.Date;
import java.util.Objects;

public final class TaskCompleteAction implements AuthModule.AuthCallback, OnCompleteListener, Continuation, DeepLinkMatcher.Listener {
    /**
     * Only read by invoke: 0 completes the task and every other value fails it.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskCompleteAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onComplete(Task task) {
        EnhancedIntentService.a((EnhancedIntentService) this.first, (Intent) this.second, task);
    }

    @Override
    public final void invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ((Player) obj).completeTask();
                return;
            default:
                ((Player) obj).failTask((Player.EventTime) this.first, (Exception) this.second);
                return;
        }
    }

    @Override
    public final Object then(Task task) {
        ConfigFetchHandler configFetchHandler = (ConfigFetchHandler) this.first;
        Date date = (Date) this.second;
        int[] iArr = ConfigFetchHandler.BACKOFF_DURATIONS_IN_MINUTES;
        // Throws NullPointerException before any write when first is null.
        Objects.requireNonNull(configFetchHandler);
        if (task.p()) {
            ConfigMetadataClient configMetadataClient = configFetchHandler.frcMetadata;
            // Each edit is made while holding frcInfoLock, so it does not interleave with other
            // code that locks the same metadata.
            synchronized (configMetadataClient.frcInfoLock) {
                // Records status -1 together with the given date as the last fetch time; the other
                // branches change only the status and keep the previous time.
                configMetadataClient.frcMetadata.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.k();
            // When task.p() is false and task.k() gives null, nothing is written.
            if (exception != null) {
                // A throttled fetch is stored as status 2 and any other exception as status 1.
                if (exception instanceof FirebaseRemoteConfigFetchThrottledException) {
                    ConfigMetadataClient configMetadataClient = configFetchHandler.frcMetadata;
                    synchronized (configMetadataClient.frcInfoLock) {
                        configMetadataClient.frcMetadata.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    ConfigMetadataClient configMetadataClient = configFetchHandler.frcMetadata;
                    synchronized (configMetadataClient.frcInfoLock) {
                        configMetadataClient.frcMetadata.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        // Returns the same task unchanged, so later continuations see the original result.
        return task;
    }
}
