/*
 * Defers a record lookup: call() takes the download API from the stored use case and returns what
 * getRecord gives for the stored content id, without changing the result.
 */
package app.download.tasks;

import fr.m6.m6replay.feature.offline.download.GetPlayerContentUseCase;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Callable;

public final class GetPlayerContentCallable implements Callable {
    public final GetPlayerContentUseCase useCase;
    public final String contentId;

    public GetPlayerContentCallable(GetPlayerContentUseCase getPlayerContentUseCase, String contentId) {
        this.useCase = getPlayerContentUseCase;
        this.contentId = contentId;
    }

    @Override
    public final Object call() {
        GetPlayerContentUseCase this$0 = this.useCase;
        String contentId = this.contentId;
        // A null use case or id fails these checks before the API is touched.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(contentId, "$contentId");
        return this$0.getDownloadApi().getRecord(contentId, "");
    }
}
