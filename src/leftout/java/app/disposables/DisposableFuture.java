/*
 * Presents a Disposable as a Future: cancelling disposes it, and every other method returns a
 * fixed value without consulting the Disposable.
 */
package app.disposables;

import app.rx.Disposable;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public final class DisposableFuture implements Future<Object> {

	public final Disposable disposable;

	public DisposableFuture(Disposable disposable) {
		this.disposable = disposable;
	}

	@Override
	public boolean cancel(boolean mayInterruptIfRunning) {
		// The interrupt flag is ignored, and false is returned even after disposing.
		disposable.dispose();
		return false;
	}

	@Override
	public Object get() {
		return null;
	}

	@Override
	public Object get(long timeout, TimeUnit unit) {
		return null;
	}

	@Override
	public boolean isCancelled() {
		return false;
	}

	@Override
	public boolean isDone() {
		return false;
	}
}
