/*
 * Acts as a thread's uncaught exception handler: it first runs the monitor's
 * UncaughtExceptionBlock to completion on the crashing thread, then passes the throwable to the
 * handler kept in the monitor's defaultHandler field.
 */
package app.crash;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final CrashMonitor owner;

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    public CrashHandler(CrashMonitor crashMonitor) {
        this.owner = crashMonitor;
    }

    @Override // java.lang.Thread.UncaughtExceptionHandler
    public final void uncaughtException(Thread thread, Throwable throwable) {
        try {
            CrashMonitor monitor = this.owner;
            // runBlocking holds the crashing thread until the block finishes, so its work is done
            // before the earlier handler sees the exception.
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new UncaughtExceptionBlock(monitor, null));
            Thread.UncaughtExceptionHandler previousHandler = monitor.defaultHandler;
            // With no earlier handler recorded, the exception stops here once the block has run.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        } catch (Throwable failure) {
            throw rethrow(failure);
        }
    }
}
