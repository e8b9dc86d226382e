/*
 * Runnable that cancels a Future with interruption if it has not yet finished or been cancelled,
 * then runs the optional onCancel callback; a future that is already done leaves the callback
 * unrun.
 */
package app.billing.tasks;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.concurrent.Future;

public final class CancelFutureTask implements Runnable {
    public final Future future;
    public final Runnable onCancel;

    public CancelFutureTask(Future future, Runnable onCancel) {
        this.future = future;
        this.onCancel = onCancel;
    }

    @Override
    public final void run() {
        Future future = this.future;
        Runnable onCancel = this.onCancel;
        if (future.isDone() || future.isCancelled()) {
            return;
        }
        future.cancel(true);
        int i = zzb.a;
        if (onCancel != null) {
            onCancel.run();
        }
    }
}
