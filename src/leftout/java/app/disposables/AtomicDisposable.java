/*
 * Tracks one cancellable Future in an atomic reference that moves from empty to a live future and
 * ends in one of two sentinels, FINISHED or DISPOSED. setFuture and dispose both check the current
 * value, so a future that arrives after disposal is cancelled instead of being stored.
 * Cancellation interrupts only when interruptOnCancel is set and the caller is not the runner
 * thread.
 */
package app.disposables;

import app.rx.Disposable;
import app.schedulers.Schedulers;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposable extends AtomicReference<Future<?>>
		implements Disposable {

	public final Runnable runnable;
	public final boolean interruptOnCancel;

	/**
	 * Compared with the current thread before each cancel, so a cancel issued from the runner
	 * itself never interrupts.
	 */
	public Thread runner;

	/**
	 * Both sentinels are compared by identity only; once either is stored, setFuture stores
	 * nothing more.
	 */
	public static final FutureTask<Void> FINISHED = new FutureTask<Void>(Schedulers.SENTINEL_RUNNABLE,
			null);
	public static final FutureTask<Void> DISPOSED = new FutureTask<Void>(Schedulers.SENTINEL_RUNNABLE,
			null);

	public AtomicDisposable(Runnable runnable, boolean interruptOnCancel) {
		this.runnable = runnable;
		this.interruptOnCancel = interruptOnCancel;
	}

	/**
	 * Loops until it either stores f over a non-terminal value, leaves FINISHED untouched and
	 * drops f, or cancels f because disposal already happened.
	 */
	public final void setFuture(Future<?> f) {
		for (;;) {
			Future<?> current = get();
			if (current == FINISHED) {
				return;
			}
			if (current == DISPOSED) {
				if (runner == Thread.currentThread()) {
					f.cancel(false);
				} else {
					f.cancel(interruptOnCancel);
				}
				return;
			}
			if (compareAndSet(current, f)) {
				return;
			}
		}
	}

	@Override
	public final void dispose() {
		Future<?> current = get();
		if (current == FINISHED || current == DISPOSED) {
			return;
		}
		// Only the thread whose swap succeeds cancels the previous future; a null previous value
		// means nothing was installed, so nothing is cancelled.
		if (compareAndSet(current, DISPOSED)) {
			if (current != null) {
				if (runner == Thread.currentThread()) {
					current.cancel(false);
				} else {
					current.cancel(interruptOnCancel);
				}
			}
		}
	}

	@Override
	public final boolean isDisposed() {
		Future<?> current = get();
		return current == FINISHED || current == DISPOSED;
	}

	@Override
	public final String toString() {
		Future<?> current = get();
		String state;
		if (current == FINISHED) {
			state = "Finished";
		} else if (current == DISPOSED) {
			state = "Disposed";
		} else if (runner != null) {
			state = "Running on " + runner;
		} else {
			state = "Waiting";
		}
		return getClass().getSimpleName() + "[" + state + "]";
	}
}
