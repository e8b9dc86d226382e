package offline;

import ac.e_2;

import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;

import g10.b_2;

import app.function.a_2;

/**
 * When run, removes the captured subscription from the updater's pendingDisposables. Both the
 * updater and the subscription are fixed at construction.
 */
public final class UserDownloadRemover implements a_2 {
    public final DefaultUsersDownloadStatusUpdater downloadsUpdater;
    public final b_2 subscription;

    @Override
    public final void run() {
        DefaultUsersDownloadStatusUpdater downloadsUpdater = this.downloadsUpdater;
        b_2 subscription = this.subscription;
        e_2.e(downloadsUpdater, "this$0");
        downloadsUpdater.pendingDisposables.remove(subscription);
    }

    public UserDownloadRemover(DefaultUsersDownloadStatusUpdater downloadsUpdater, b_2 subscription) {
        this.downloadsUpdater = downloadsUpdater;
        this.subscription = subscription;
    }
}
