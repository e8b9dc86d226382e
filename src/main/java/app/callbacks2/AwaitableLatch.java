/*
 * Wraps CountDownLatch and overrides both await forms only to call the superclass, so waiting and
 * counting down behave exactly as in the standard latch.
 */
package app.callbacks2;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class AwaitableLatch extends CountDownLatch {

    public AwaitableLatch(int count) {
        super(count);
    }

    @Override
    public final boolean await(long timeout, TimeUnit unit) throws InterruptedException {
        return super.await(timeout, unit);
    }

    @Override
    public final void await() throws InterruptedException {
        super.await();
    }

}
