/*
 * Runnable that calls a() on the instance returned by l_2.c(), then starts the owner's worker.
 */
package sync;

import app.future.l_2;

public final class StartTask implements Runnable {
	public final SyncController owner;

	public StartTask(SyncController owner) {
		this.owner = owner;
	}

	@Override public void run() {
		final l_2 connectivityStatusObservable = l_2.c();

		String tag = SyncController.TAG;
		connectivityStatusObservable.a();

		owner.worker.start();
	}
}
