/*
 * An RxJava Action that, for kind 0, clears the account on a GigyaAccountService target by setting
 * it to null; any other kind does nothing when run.
 */
package app.account;

import kotlin.jvm.internal.Intrinsics;
import fr.m6.m6replay.feature.bookmark.usecase.DeleteBookmarkUseCase;
import io.reactivex.rxjava3.functions.Action;

public final class BookmarkDeleteTask implements Action {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    GigyaAccountService target = (GigyaAccountService) this.target;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    target.setAccount(null);
                    return;
                }
        }
    }

    /**
     * When kind is 0 the target must be a GigyaAccountService, or run fails on the cast.
     */
    public BookmarkDeleteTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
