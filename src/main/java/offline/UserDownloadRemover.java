/*
 * Action that, when run, removes one CompletableEmitter from the pending disposables of a
 * DefaultUsersDownloadStatusUpdater.
 */
package offline;

import kotlin.jvm.internal.Intrinsics;

import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;

import io.reactivex.rxjava3.core.CompletableEmitter;

import io.reactivex.rxjava3.functions.Action;

public final class UserDownloadRemover implements Action {
    public final DefaultUsersDownloadStatusUpdater downloadsUpdater;
    public final CompletableEmitter subscription;

    @Override
    public final void run() {
        DefaultUsersDownloadStatusUpdater downloadsUpdater = this.downloadsUpdater;
        CompletableEmitter subscription = this.subscription;
        Intrinsics.checkNotNullParameter(downloadsUpdater, "this$0");
        // The emitter reference itself is the key for the removal, so only the emitter captured at
        // construction leaves the pending collection.
        downloadsUpdater.getPendingDisposables().remove(subscription);
    }

    public UserDownloadRemover(DefaultUsersDownloadStatusUpdater downloadsUpdater, CompletableEmitter subscription) {
        this.downloadsUpdater = downloadsUpdater;
        this.subscription = subscription;
    }
}
