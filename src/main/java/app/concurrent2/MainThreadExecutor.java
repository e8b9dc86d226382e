/*
 * Executor that passes every submitted Runnable to ItemListFactory.mainHandler, so each task runs
 * on whichever thread that handler's looper belongs to.
 */
package app.concurrent2;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    @Override
    public final void execute(Runnable runnable) {
        ItemListFactory.mainHandler.post(runnable);
    }
}
