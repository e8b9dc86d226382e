/*
 * Handles a download failure for one entity. accept() receives the error as an untyped object and
 * casts it to Throwable. It then reports the error to two tagging plans of the download manager:
 * first the stack trace plan with the entity id attached, then the database plan without it.
 */
package app.download.tasks;

import kotlin.Pair;

import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;

import app.function.ThrowingConsumer;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.MapsKt;

public final class DownloadErrorConsumer implements ThrowingConsumer {
    public final DefaultDownloadManager manager;
    public final String entityId;

    public DownloadErrorConsumer(DefaultDownloadManager manager, String entityId) {
        this.manager = manager;
        this.entityId = entityId;
    }

    @Override
    public final void accept(Object obj) {
        DefaultDownloadManager this$0 = this.manager;
        String entityId = this.entityId;
        // An argument that is not a Throwable fails at this cast.
        Throwable throwable = (Throwable) obj;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(entityId, "$entityId");
        Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
        this$0.stackTraceTaggingPlan.reportError(throwable, MapsKt.mapOf(new Pair<>("entityId", entityId)));
        this$0.downloadDatabaseTaggingPlan.reportDownloadError(throwable);
    }
}
