package fr.m6.m6replay.loader;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.lifecycle.MutableLiveData;

import com.sollevia.common.loader.AbstractAsyncTaskLoader;

import fr.m6.m6replay.concurrent.AbortableCountDownLatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * This Loader is used to split the loading phase in a hierarchical tasks tree
 * in order to be able to parallelize them.
 * <p>
 * The tasks tree represents the loading phase dependencies
 * i.e, If the task A depends on the task B,
 * then the task A will be added as a child task of the task B.
 * The children tasks are executed only if the parent tasks done properly.
 * <p>
 * Each task has its own isResultValidToExecuteChildrenTasks implementation to implement its own logic to
 * know if the loaded data is OK or KO.
 * <p>
 * If a parent task is KO, then all its children tasks will not be executed.
 *
 * @param <T> The type of data wrapped inside this loader.
 */
public abstract class ParallelTaskLoader<T> extends AbstractAsyncTaskLoader<T> {
    public static boolean mIsLoggable = false;

    /**
     * number of threads for the loaders execution.
     */
    public static final int PARALLEL_TASKS_COUNT = Math.min(Runtime.getRuntime().availableProcessors() * 2, 6);

    /**
     * Shared by every loader instance. When all threads are busy, submitted tasks wait in its
     * queue.
     */
    public static ThreadPoolExecutor sThreadPool = (ThreadPoolExecutor) Executors.newFixedThreadPool(PARALLEL_TASKS_COUNT);

    /**
     * Initial number of tasks to be executed.
     */
    public int mInitialTaskCount;

    public final MutableLiveData<Integer> mLoadingProgressLiveData = new MutableLiveData<>();

    /**
     * Handler to sync the callbacks on the same thread.
     */
    public Handler mHandler = new Handler();

    /**
     * Waits for all the tasks to be done.
     */
    public AbortableCountDownLatch mCompletionSignal;

    /**
     * Creates a new loader.
     *
     * @param context    The context to use.
     */
    public ParallelTaskLoader(Context context) {
        super(context);
        log("ParallelTaskLoader number of threads : " + PARALLEL_TASKS_COUNT + " / " + Runtime.getRuntime().availableProcessors());
    }

    /**
     * Executes the splash tasks tree and waits for its completion.
     *
     * @return The loaded data, or null if the wait was interrupted.
     */
    @Override
    public final T loadInBackground() {
        // This loader must be a SplashParallelTaskLoader, otherwise the cast throws
        // ClassCastException.
        SplashParallelTaskLoader loader = (SplashParallelTaskLoader) this;
        ParallelTaskLoader.Task splashTask = loader.mSplashTask;
        // The tree is counted once here, so it must be fully built before loading starts.
        mInitialTaskCount = splashTask.getTasksCount();

        // Every task in the tree, whether run or skipped, must count down exactly once, or await
        // never returns.
        mCompletionSignal = new AbortableCountDownLatch(mInitialTaskCount);

        // The latch must exist before this call. Nothing is done yet, so this posts 0.
        notifyLoadingProgress();
        // the current thread will wait for all the parallel tasks to be done
        long executionTime = SystemClock.elapsedRealtime();
        // Only the root is submitted. Each task submits its own children once it finishes.
        sThreadPool.execute(splashTask);
        try {
            mCompletionSignal.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // On interruption, null is returned while the submitted tasks may still be running.
            return null;
        }
        log(String.format(Locale.US, "parallel loader total loading time : %d", SystemClock.elapsedRealtime() - executionTime));
        return (T) loader.mData;
    }

    /**
     * Formats a log message when logging is enabled.
     *
     * @param message The message to be logged.
     */
    public final void log(String message) {
        if (mIsLoggable) {
            String.format("%s %s", getClass().getSimpleName(), message);
        }
    }

    /**
     * Notifies the observer with the loading progress.
     */
    public final synchronized void notifyLoadingProgress() {
        int progress = 0;
        // Example: with 7 tasks and 3 remaining, progress is 4 * 100 / 7 = 57. The zero check
        // avoids dividing by zero.
        int remainingTasks = (int) mCompletionSignal.getCount();
        int alreadyDoneTasks = mInitialTaskCount - remainingTasks;
        if (mInitialTaskCount != 0) {
            progress = (alreadyDoneTasks * 100) / mInitialTaskCount;
        }
        // Called from pool threads, so postValue is used.
        mLoadingProgressLiveData.postValue(progress);
    }

    /**
     * The base task class, it represents a simple task,
     * if this task has children tasks,
     * they will be run depending on the result o the current one.
     *
     * @param <D> The type of data returned by this task.
     */
    public abstract class Task<D> implements Runnable {

        public List<Task<?>> mChildrenTasks;

        /**
         * Adds a chid task to this task in order to be executed after its completion.
         *
         * @param newTask The task to be added.
         */
        public void addChildTask(Task<?> newTask) {
            // The list is created lazily, and a leaf task keeps it null.
            if (mChildrenTasks == null) {
                mChildrenTasks = new ArrayList<>();
            }
            mChildrenTasks.add(newTask);
        }

        /**
         * Calls the {@link #onLoadInBackGround()} to load the data,
         * after that the {@link #onFinishedLoading(D)} will be executed in a synchronized way.
         * After that the children tasks will be executed.
         */
        @Override
        public final void run() {
            log(String.format("task : %s starting...", getClass().getSimpleName()));

            long executionTime = SystemClock.elapsedRealtime();
            D data = onLoadInBackGround();

            // make the onFinishedLoading  synchronized (on main thread) with the handler to avoid data concurrency.
            try {
                // The worker blocks until onFinishedLoading has run on the handler thread, so
                // children never start before it completes.
                CountDownLatch cdl = new CountDownLatch(1);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onFinishedLoading(data);
                        cdl.countDown();
                    }
                });
                cdl.await();
            } catch (InterruptedException e) {
                // After an interruption, the task continues without waiting for onFinishedLoading.
                e.printStackTrace();
            }

            boolean isValidData = isResultValidToExecuteChildrenTasks(data);
            log(String.format(Locale.US, "task : %s %s loading time : %d", getClass().getSimpleName(), isValidData ? "[OK]" : "[KO]", SystemClock.elapsedRealtime() - executionTime));

            if (mChildrenTasks != null && mChildrenTasks.size() > 0) {
                if (isValidData) {
                    for (Task<?> task : mChildrenTasks) {
                        sThreadPool.execute(task);
                    }
                } else {
                    // The skipped children never run, so their whole subtree is counted down here.
                    // For example, a child with two grandchildren counts for 3.
                    int unusedTasksCount = getChildrenTasksCount();
                    for (int i = 0; i < unusedTasksCount; i++) {
                        mCompletionSignal.countDown();
                        notifyLoadingProgress();
                    }
                }
            }
            // The task's own count-down comes last, after its children have been submitted or
            // skipped.
            mCompletionSignal.countDown();
            notifyLoadingProgress();
        }

        /**
         * @return The tasks count, included the current one and all the children.
         */
        public final int getTasksCount() {
            return getChildrenTasksCount() + 1;
        }

        public void onFinishedLoading(D data) {
        }

        /**
         * This method is called in background to load the actual data.
         *
         * @return The data that will be returned by the current task.
         */
        public abstract D onLoadInBackGround();

        /**
         * To check if the the actual data returned by {@link #onLoadInBackGround()} is valid,
         * the task executes its children tasks only if this method return true,
         * otherwise it returns false,
         * all the children tasks will be considered as down (thus finished) and their count will be substracted.
         *
         * @param data The data returned by {@link #onLoadInBackGround()} used to perform the validation.
         * @return True if the data is valid, False otherwise.
         */
        public abstract boolean isResultValidToExecuteChildrenTasks(D data);

        /**
         * Counts the subtree recursively. A task added under two parents would be counted twice.
         */
        public final int getChildrenTasksCount() {
            int count = 0;
            if (mChildrenTasks != null) {
                for (Task<?> childTask : mChildrenTasks) {
                    count += childTask.getTasksCount();
                }
            }
            return count;
        }

    }

    /**
     * A task that loads nothing and always lets its children run.
     */
    public class EmptyTask extends Task<Void> {

        /**
         * A grouping node: it loads nothing and always lets its children run, but still counts as
         * one task for progress.
         */
        public EmptyTask() {
            super();
        }

        @Override
        public boolean isResultValidToExecuteChildrenTasks(Void data) {
            return true;
        }

        @Override
        public Void onLoadInBackGround() {
            return null;
        }
    }

}
