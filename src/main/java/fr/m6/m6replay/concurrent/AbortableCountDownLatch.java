/*
 * A CountDownLatch whose two await overrides call the superclass unchanged, so waiting, timeouts
 * and interruption behave exactly as in CountDownLatch.
 */
package fr.m6.m6replay.concurrent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AbortableCountDownLatch extends CountDownLatch
{
    public AbortableCountDownLatch(int count) {
        super(count);
    }

    @Override
    public boolean await(long duration, TimeUnit timeUnit) throws InterruptedException {
        return super.await(duration, timeUnit);
    }

    @Override
    public void await() throws InterruptedException {
        super.await();
    }
}
