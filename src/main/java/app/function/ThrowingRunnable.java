package app.function;

/**
 * Like Runnable, but the body may throw any Throwable, checked included.
 */
@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
