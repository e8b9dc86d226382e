/*
 * Removes one entity's entry from the download manager's databaseJobs when run, and leaves
 * playerJobs unchanged.
 */
package app.download.tasks;

import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;

import app.function.ThrowingRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveDownloadRunnable implements ThrowingRunnable {
    public final DefaultDownloadManager manager;
    public final String entityId;

    public RemoveDownloadRunnable(DefaultDownloadManager manager, String entityId) {
        this.manager = manager;
        this.entityId = entityId;
    }

    @Override
    public final void run() {
        DefaultDownloadManager this$0 = this.manager;
        String entityId = this.entityId;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(entityId, "$entityId");
        // Both captured values are checked first, so a null manager or id fails before
        // databaseJobs is changed.
        this$0.databaseJobs.remove(entityId);
    }
}
