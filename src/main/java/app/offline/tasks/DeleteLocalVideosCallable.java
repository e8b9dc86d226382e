package app.offline.tasks;

import ac.e_2;

import app.util4.l_2;

import fr.m6.m6replay.feature.offline.video.usecase.DeleteLocalVideosUseCase;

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
        e_2.e(iterable, "$videoIds");
        e_2.e(deleteLocalVideosUseCase, "this$0");
        // Pauses every id through the download manager, in list order. An empty list does nothing,
        // and nothing here removes stored files.
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            deleteLocalVideosUseCase.downloadManager.pause((String) it.next());
        }
        return l_2.a;
    }
}
