/*
 * Builds and runs coroutines. startCoroutine and launchCoroutine derive a child context from a
 * scope and start a coroutine object in a chosen start mode. runBlocking parks the calling thread
 * until its coroutine leaves the pending state. withContext picks one of three execution paths
 * depending on how the merged context differs from the caller's. unwrapResult and wrapResult
 * convert between plain values and the Failure wrapper that carries an exception.
 */
package app.coroutines;

import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

import kotlin.jvm.internal.Intrinsics;
import app.contexts.EmptyContext;
import app.contexts.ExecutionContext;
import app.contexts.Interceptor;
import app.contexts.Resumable;
import app.functions.Lambda1;
import app.functions.Lambda2;
import app.navigation.helper.PremiumNavigationHelper;
import app.playback2.PlaybackUtils;
import app.util4.Result2;
import app.results.UnitValue;
import app.scheduling.DefaultDispatcher;
import app.scoping.ScopedCoroutine;
import app.scoping.ThreadContextUtils;
import app.states.UnsafeEnumerator;
import app.util.AppUtils;

public final class CoroutineBuilders {

    /**
     * A Failure becomes a failure result built from its exception; any other value, including
     * null, passes through unchanged.
     */
    public static final Object unwrapResult(Object obj) {
        return obj instanceof Failure ? PremiumNavigationHelper.toFailureResult(((Failure) obj).exception) : obj;
    }

    /**
     * Always starts in mode 1 and returns the started coroutine itself as the deferred handle, so
     * the object that runs the block is also the one whose value callers read.
     */
    public static DeferredResult startCoroutine(Scope scope, ExecutionContext context, Lambda2 fun) {
        final ExecutionContext newCoroutineContext = ContextUtils.newCoroutineContext(scope, context);
        DeferredValueCoroutine standaloneCoroutine = new DeferredValueCoroutine<>(newCoroutineContext, true);
        standaloneCoroutine.start(1, standaloneCoroutine, fun);
        return standaloneCoroutine;
    }

    /**
     * mask marks defaulted arguments: bit 1 replaces the passed context with EmptyContext, and bit
     * 2 selects start mode 1 instead of 0. For example, mask 3 starts in mode 1 on a context
     * derived from the scope alone.
     */
    public static JobHandle launchCoroutine(Scope scope, ExecutionContext context, Lambda2 fun, int mask) {
        if ((mask & 1) != 0) {
            context = EmptyContext.INSTANCE;
        }
        int i = 0;
        int start;
        if ((mask & 2) != 0) {
            start = 1;
        } else {
            start = 0;
        }
        ExecutionContext newContext = ContextUtils.newCoroutineContext(scope, context);
        StandardCoroutine<UnitValue> standardCoroutine;
        if ((start == 2 ? 1 : i) != 0) {
            standardCoroutine = new LazyCoroutine(newContext, fun);
        } else {
            standardCoroutine = new AsyncCoroutine(newContext, true);
        }
        standardCoroutine.start(start, standardCoroutine, fun);
        return standardCoroutine;
    }

    /**
     * Runs fun with the calling thread's event loop, adding the default dispatcher when the folded
     * context has no interceptor, and blocks until the coroutine finishes; then it returns the
     * value or throws the stored exception.
     */
    public static Object runBlocking(Lambda2 fun) throws InterruptedException {
        try {
            EmptyContext emptyContext = EmptyContext.INSTANCE;
            Thread thread = Thread.currentThread();
            Interceptor.Key interceptorKey = Interceptor.Key.INSTANCE;
            Objects.requireNonNull(emptyContext);
            Failure failure = null;
            LoopRegistry threadLocalEventLoop = LoopRegistry.INSTANCE;
            EventPump eventLoop = LoopRegistry.currentEventLoop();
            ExecutionContext newContext = ContextUtils.foldCopies(emptyContext, eventLoop, true);
            DefaultDispatcher dispatcher = DispatcherRegistry.DEFAULT;
            ExecutionContext context = newContext != dispatcher && newContext.get(interceptorKey) == null ? newContext.plus(dispatcher) : newContext;
            BlockingRunner blockingCoroutine = new BlockingRunner<>(context, thread, eventLoop);
            blockingCoroutine.start(1, blockingCoroutine, fun);
            try {
                final EventPump eventLoop2 = blockingCoroutine.eventLoop;
                if (eventLoop2 != null) {
                    int version = EventPump.version;
                    // The use count is raised before the wait loop and lowered in the finally
                    // below, so the loop counts as in use for exactly as long as this thread waits
                    // on it.
                    eventLoop2.incrementUseCount(false);
                }
                try {
                    while (true) {
                        // Interruption cancels the coroutine with the same exception that is then
                        // thrown, so the coroutine and the caller see one cause.
                        if (Thread.interrupted()) {
                            InterruptedException interruptedException = new InterruptedException();
                            blockingCoroutine.cancelCoroutine(interruptedException);
                            throw interruptedException;
                        }
                        EventPump eventLoop3 = blockingCoroutine.eventLoop;
                        // The park timeout comes from the event loop's next scheduled time, or is
                        // unbounded without a loop. Parking can return early, so each pass
                        // rechecks the state before parking again.
                        long timeout = eventLoop3 == null ? Long.MAX_VALUE : eventLoop3.nextTime();
                        if (!(blockingCoroutine.state() instanceof PendingState)) {
                            break;
                        }
                        LockSupport.parkNanos(blockingCoroutine, timeout);
                    }
                } finally {
                    final EventPump eventLoop4 = blockingCoroutine.eventLoop;
                    if (eventLoop4 != null) {
                        int version = EventPump.version;
                        eventLoop4.decrementUseCount(false);
                    }
                }
            } catch (Throwable throwable) {
                throw throwable;
            }
            // The final state is unboxed; a Failure is thrown as its exception instead of being
            // returned.
            Object result = UnsafeEnumerator.unboxState(blockingCoroutine.state());
            if (result instanceof Failure) {
                failure = (Failure) result;
            }
            if (failure != null) {
                throw failure.exception;
            }
            return result;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * The cast to T is erased at runtime, so any throwable, checked or not, propagates unchanged.
     * The method never returns, and its return type only lets callers write throw in front of it.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Runs fun inline when merging leaves the context unchanged. When only non-interceptor
     * elements differ, it runs inline with thread-context elements swapped in. Otherwise it goes
     * through a dispatched coroutine whose awaited result is returned.
     */
    public static final Object withContext(ExecutionContext coroutineContext, Lambda2 fun, Resumable uCont) {
        final ExecutionContext newContext;
        ExecutionContext context = uCont.getContext();
        if (!ContextUtils.isSuspendingContext(coroutineContext)) {
            newContext = context.plus(coroutineContext);
        } else {
            newContext = ContextUtils.foldCopies(context, coroutineContext, false);
        }
        // A job in the merged context is passed to ensureActive before any path runs.
        JobHandle job = newContext.get(JobHandle.Key.INSTANCE);
        if (job != null) {
            PlaybackUtils.ensureActive(job);
        }
        if (newContext == context) {
            ScopedCoroutine scopeCoroutine = new ScopedCoroutine<>(newContext, uCont);
            return AppUtils.runSuspendCatching(scopeCoroutine, scopeCoroutine, fun);
        }
        Interceptor.Key key = Interceptor.Key.INSTANCE;
        if (Intrinsics.areEqual(newContext.get(key), context.get(key))) {
            DirectCoroutine undispatchedCoroutine = new DirectCoroutine<>(newContext, uCont);
            // The value from updateThreadContext must be handed back to restoreThreadContext,
            // which the finally does even when fun throws.
            Object obj = ThreadContextUtils.updateThreadContext(newContext, null);
            try {
                return AppUtils.runSuspendCatching(undispatchedCoroutine, undispatchedCoroutine, fun);
            }
            finally {
                ThreadContextUtils.restoreThreadContext(newContext, obj);
            }
        }
        DispatchingCoroutine dispatchedCoroutine = new DispatchingCoroutine<>(newContext, uCont);
        PremiumNavigationHelper.startCancellable(fun, dispatchedCoroutine, dispatchedCoroutine);
        return dispatchedCoroutine.awaitResult();
    }

    /**
     * An exception in obj becomes a Failure. A plain value is wrapped in a CompletedContinuation
     * carrying fun2 when fun2 is non-null, and is returned unchanged otherwise.
     */
    public static final Object wrapResult(Object obj, Lambda1 fun2) {
        final Throwable exception = Result2.exceptionOrNull(obj);
        if (exception == null) {
            if (fun2 != null) {
                obj = new CompletedContinuation(obj, fun2);
            }
        } else {
            obj = new Failure(exception);
        }
        return obj;
    }
}
