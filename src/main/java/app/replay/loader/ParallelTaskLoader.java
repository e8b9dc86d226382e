/*
 * Runs a tree of Task2 jobs on a shared fixed thread pool and blocks load() until a countdown
 * latch sized to the whole tree reaches zero, posting percent progress to LiveData. Each task
 * computes in the background, hands its result to onResult on the handler's thread and waits for
 * that, then validates. A valid task queues its dependents; an invalid one counts down for its
 * whole subtree, so the latch still reaches zero. load() casts itself to SplashLoader to read
 * rootTask and data, so only that subclass can run it.
 */
package app.replay.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import app.callbacks2.AwaitableLatch;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import task.AsyncTask2;

public abstract class ParallelTaskLoader<T> extends AsyncTask2<T> {

    public static boolean debug;

    @SuppressWarnings("PointlessArithmeticExpression")
    public static final int threadCount = Math.min(2 * Runtime.getRuntime().availableProcessors(), 6);

    /**
     * Static, so every loader instance shares these threads.
     */
    public static ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(threadCount);

    /**
     * Handler() binds to the Looper of the constructing thread, so the loader must be created on a
     * thread that has one, such as the main thread.
     */
    public Handler handler = new Handler();

    public int taskCount;

    public AwaitableLatch loadLatch;

    /* Progress listeners */

    public final MutableLiveData<Integer> progress = new MutableLiveData<>();

    /* Constructor */

    public ParallelTaskLoader(@NonNull Context ctx) {
        super(ctx);
        log(String.format(Locale.US, "ParallelTaskLoader number of threads : %d / %d", threadCount, Runtime.getRuntime().availableProcessors()));
    }

    /* Task2 */

    public abstract class Task2<D> implements Runnable {

        public ArrayList<Task2<?>> dependents;

        public abstract D runInBackground();

        public abstract boolean validate(D data);

        public void onResult(D data) { }

        @Override
        public final void run() {
            log(String.format("task : %s starting...", getClass().getSimpleName()));
            final long startTime = SystemClock.elapsedRealtime();

            final D data = runInBackground();

            try {
                // Waiting on uiLatch makes onResult finish before validate runs and before
                // dependents start, so they see its effects.
                final CountDownLatch uiLatch = new CountDownLatch(1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onResult(data);
                        uiLatch.countDown();
                    }
                });
                uiLatch.await();
            } catch (InterruptedException ie) {}

            final boolean valid = validate(data);
            log(String.format(Locale.US, "task : %s %s loading time : %d", getClass().getSimpleName(), (valid ? "[OK]" : "[KO]"), (SystemClock.elapsedRealtime() - startTime)));

            if (dependents != null && dependents.size() > 0) {
                if (valid) {
                    for (Task2<?> task : dependents) {
                        executor.execute(task);
                    }
                } else {
                    // None of the dependents will run, so their counts are released here; two
                    // dependents each with one child release 4.
                    int count = countPending();
                    for (int i = 0; i < count; i++) {
                        loadLatch.countDown();
                        updateProgress();
                    }
                }
            }

            // Every task releases its own count exactly once, whatever its result.
            loadLatch.countDown();
            updateProgress();
        }

        public final void addDependent(Task2<?> dependent) {
            if (null == dependents) {
                dependents = new ArrayList<>();
            }
            dependents.add(dependent);
        }

        public final int countTotal() {
            // One for this task plus its whole dependent subtree.
            return 1 + countPending();
        }

        public final int countPending() {
            int count = 0;
            if (null != dependents) {
                for (Task2<?> t : dependents) {
                    count += t.countTotal();
                }
            }
            return count;
        }
    }

    // A no-op task that always validates
    public final class EmptyTask extends Task2<Void> {

        @Override
        public final boolean validate(Void data) {
            return true;
        }

        @Override
        public final Void runInBackground() {
            return null;
        }
    }

    /* Loader */

    @Nullable
    @Override
    public final T load() {
        SplashLoader sc = (SplashLoader) this;
        ParallelTaskLoader<?>.Task2<?> rootTask = sc.rootTask;

        // The +1 is the root itself: a root with dependents A (which has 2 children), B and C
        // gives 3 + 1 + 1 + 1 = 6.
        taskCount = rootTask.countPending() + 1;
        loadLatch = new AwaitableLatch(taskCount);
        updateProgress();

        final long startTime = SystemClock.elapsedRealtime();
        executor.execute(rootTask);

        try {
            // Interruption abandons the wait and returns null, while queued tasks may still run.
            loadLatch.await();
        } catch (InterruptedException ie) {
            return null;
        }

        log(String.format(Locale.US, "parallel loader total loading time : %d", SystemClock.elapsedRealtime() - startTime));

        return (T) sc.data;
    }

    /* Progress */

    public final synchronized void updateProgress() {
        int current = taskCount - (int) loadLatch.getCount();
        int total = taskCount;
        // Integer percent of finished tasks: 4 of 6 done gives 400 / 6 = 66.
        int percent = total == 0 ? 0 : (current * 100 / total);
        progress.postValue(percent);
    }

    /* Debug */

    public final void log(String message) {
        if (debug) {
            String format = String.format("%s %s", getClass().getSimpleName(), message);
        }
    }
}
