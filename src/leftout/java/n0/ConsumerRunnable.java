/*
 * Keeps a consumer and one value so that running it later calls consumer.accept with that value on
 * whichever thread runs it.
 */
package n0;

public final class ConsumerRunnable implements Runnable {
    public final p0.a_2 consumer;
    public final Object result;

    public ConsumerRunnable(p0.a_2 consumer, Object result) {
        this.consumer = consumer;
        this.result = result;
    }

    @Override
    public final void run() {
        consumer.accept(result);
    }
}
