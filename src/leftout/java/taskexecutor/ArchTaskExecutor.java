/*
 * Process-wide singleton that routes tasks to a b_2 delegate, which starts as the default instance
 * built in the constructor. Two static Executor adapters forward to the current singleton: the
 * main-thread one goes through postToMainThread, and the IO one goes through the delegate's w
 * method. isMainThread also asks the delegate.
 */
package taskexecutor;

import java.util.concurrent.Executor;

import taskexecutor.b_2;
import app.utils.q_2;

public final class ArchTaskExecutor extends q_2 {
    public b_2 mDefaultTaskExecutor;
    public b_2 mDelegate;
    /**
     * Each adapter calls getInstance on every execute, so it uses whatever delegate is current
     * when the task runs.
     */
    public static final Executor sMainThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().postToMainThread(command);
        }
    };
    public static final Executor sIOThreadExecutor = new Executor() {
        @Override
        public void execute(Runnable command) {
            ArchTaskExecutor.getInstance().mDelegate.w(command);
        }
    };
    public static volatile ArchTaskExecutor sInstance;

    public ArchTaskExecutor() {
        b_2 defaultTaskExecutor = new b_2();
        this.mDefaultTaskExecutor = defaultTaskExecutor;
        this.mDelegate = defaultTaskExecutor;
    }

    /**
     * This is double-checked locking. The volatile field lets the unsynchronized fast path see a
     * fully built instance, and the lock ensures that only one instance is created.
     */
    public static ArchTaskExecutor getInstance() {
        if (sInstance != null) {
            return sInstance;
        }
        synchronized (ArchTaskExecutor.class) {
            if (sInstance == null) {
                sInstance = new ArchTaskExecutor();
            }
        }
        return sInstance;
    }

    public void postToMainThread(Runnable runnable) {
        this.mDelegate.y(runnable);
    }

    public boolean isMainThread() {
        return this.mDelegate.x();
    }
}
