/*
 * Supplier whose behavior is picked by kind: 0 returns source as a Form unchanged, and any other
 * kind treats source as a DefaultDownloadManager, clears its user download status store and
 * returns that store's status observation.
 */
package app.deferred;

import kotlin.jvm.internal.Intrinsics;

import app.function.ThrowingSupplier;

import com.obnomex.feature.form.domain.model.Form;

import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;

import offline.OfflineDownloadStatusStore;

public final class DeferredSupplier implements ThrowingSupplier {
    public final int kind;
    public final Object source;

    @Override // app.function.ThrowingSupplier
    public final Object get() {
        switch (this.kind) {
            case 0:
                return (Form) this.source;
            default:
                DefaultDownloadManager defaultDownloadManager = (DefaultDownloadManager) this.source;
                Intrinsics.checkNotNullParameter(defaultDownloadManager, "this$0");
                OfflineDownloadStatusStore offlineDownloadStatusStore = defaultDownloadManager.getUsersDownloadStatusUpdater();
                // Clear runs before observeStatuses, so the returned observation is obtained only
                // after the store has been emptied.
                offlineDownloadStatusStore.clear();
                return offlineDownloadStatusStore.observeStatuses();
        }
    }

    public DeferredSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }
}
