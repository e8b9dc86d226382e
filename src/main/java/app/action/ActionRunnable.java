package app.action;

import app.function.ThrowingRunnable;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.offline.DownloadHelper;

import fr.m6.m6replay.feature.bookmark.usecase.AddBookmarkUseCase;

/** Runs one of two small actions on {@code target}, chosen by {@code kind}. */
public final class ActionRunnable implements ThrowingRunnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 tells the bookmark use case's callback that the layouts are invalidated. The
        // download helper's kind stays out with the library's internals.
        switch (i) {
            case 0:
                AddBookmarkUseCase useCase = (AddBookmarkUseCase) obj;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                useCase.getLayoutInvalidationTimeReporter().onElapsed();
                return;
        }
    }
}
