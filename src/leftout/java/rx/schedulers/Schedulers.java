/*
 * Creates the default new-thread, I/O, single and computation scheduler instances when this class
 * is first initialized. Each instance comes from a nested holder class, whose INSTANCE field the
 * JVM builds once, the first time it is read. The static block reads each holder in turn and
 * checks that the result is non-null. Any throwable from building or checking an instance goes
 * through ExceptionWrapper.wrap and is rethrown, so Schedulers itself fails to initialize. Three
 * instances are copied into public constants; the computation instance is only checked and stays
 * on ComputationHolder.
 */
package rx.schedulers;

import java.util.Objects;

import app.disposables.ComputationSchedulerImpl;
import app.disposables.CurrentThreadScheduler;
import app.disposables.IoSchedulerImpl;
import app.disposables.NewThreadSchedulerImpl;
import app.disposables.SingleSchedulerImpl;

import errors.ExceptionWrapper;

/**
 * Holds the default scheduler instances.
 */
public final class Schedulers {
    /**
     * Assigned exactly once in the static block below, after the holder's instance passes the null
     * check.
     */
    public static final NewThreadSchedulerImpl NEW_THREAD;
    public static final IoSchedulerImpl IO;
    public static final SingleSchedulerImpl SINGLE;

    static {
        NewThreadSchedulerImpl newThread;
        // Reading the holder field runs that holder's initializer and constructor here, so a
        // constructor failure is caught by this same try block.
        try {
            newThread = NewThreadHolder.INSTANCE;
            Objects.requireNonNull(newThread, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionWrapper.wrap(e);
        }
        NEW_THREAD = newThread;
        IoSchedulerImpl io;
        try {
            io = IoHolder.INSTANCE;
            Objects.requireNonNull(io, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionWrapper.wrap(e);
        }
        IO = io;
        SingleSchedulerImpl single;
        try {
            single = SingleHolder.INSTANCE;
            Objects.requireNonNull(single, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionWrapper.wrap(e);
        }
        SINGLE = single;
        CurrentThreadScheduler currentThread = CurrentThreadScheduler.INSTANCE;
        CurrentThreadScheduler currentThreadAgain = CurrentThreadScheduler.INSTANCE;
        try {
            // The computation instance is checked but not copied into a field of this class;
            // callers read it from ComputationHolder.INSTANCE.
            Objects.requireNonNull(ComputationHolder.INSTANCE, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionWrapper.wrap(e);
        }
    }

    /**
     * Each holder is a separate class, so its instance is built when INSTANCE is first read, not
     * when the holder is merely named.
     */
    public static final class ComputationHolder {
        public static final ComputationSchedulerImpl INSTANCE = new ComputationSchedulerImpl();
    }

    public static final class NewThreadHolder {
        public static final NewThreadSchedulerImpl INSTANCE = new NewThreadSchedulerImpl();
    }

    public static final class IoHolder {
        public static final IoSchedulerImpl INSTANCE = new IoSchedulerImpl();
    }

    public static final class SingleHolder {
        public static final SingleSchedulerImpl INSTANCE = new SingleSchedulerImpl();
    }
}
