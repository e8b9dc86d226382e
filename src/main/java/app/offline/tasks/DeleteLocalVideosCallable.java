/*
 * Deletes a fixed list of downloaded videos when the Callable runs. The id list and the use case
 * are captured at construction. call hands each id, cast to String, to the use case's download
 * manager and returns the Kotlin Unit value, so the caller gets no per-video result.
 */
package app.offline.tasks;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import fr.m6.m6replay.feature.offline.download.DeleteLocalVideosUseCase;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteLocalVideosCallable implements Callable {

    public final List videoIds;
    public final DeleteLocalVideosUseCase useCase;

    public DeleteLocalVideosCallable(List list, DeleteLocalVideosUseCase deleteLocalVideosUseCase) {
        videoIds = list;
        useCase = deleteLocalVideosUseCase;
    }

    @Override
    public final Object call() {
        Iterable iterable = videoIds;
        DeleteLocalVideosUseCase deleteLocalVideosUseCase = useCase;
        // Both null checks run before the loop, so a null list or use case throws before any video
        // is deleted.
        Intrinsics.checkNotNullParameter(iterable, "$videoIds");
        Intrinsics.checkNotNullParameter(deleteLocalVideosUseCase, "this$0");
        // Deletes every id through the download manager, in list order. An empty list does nothing.
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            deleteLocalVideosUseCase.downloadManager.delete((String) it.next());
        }
        return Unit.INSTANCE;
    }
}
