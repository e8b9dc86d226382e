package app.layout.paging;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} that posts each {@link Runnable} to {@code PagedBlockFactoryImpl.mainHandler}.
 */
public final class MainThreadExecutor implements Executor {

    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor();

    @Override
    public void execute(Runnable command) {
        // Never runs inline. The command is always queued on the handler, even when called from
        // its own thread.
        PagedBlockFactoryImpl.mainHandler.post(command);
    }
}
