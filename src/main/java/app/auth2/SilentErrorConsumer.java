/*
 * Accepts an RxJava error value and drops it: each of the three shared instances casts the value
 * to Throwable and returns without acting, whatever its kind.
 */
package app.auth2;

/**
 * SilentErrorConsumer — a consumer that ignores the received throwable.
 */
public final class SilentErrorConsumer implements io.reactivex.rxjava3.functions.Consumer {

    public static final SilentErrorConsumer silentZero = new SilentErrorConsumer(0);
    public static final SilentErrorConsumer silentOne = new SilentErrorConsumer(1);
    public static final SilentErrorConsumer silentTwo = new SilentErrorConsumer(2);

    public final int kind;

    public SilentErrorConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object throwable) {
        // The three branches behave identically: a non-Throwable value fails the cast with
        // ClassCastException, while null passes through.
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) throwable;
                return;
            }
            case 1: {
                Throwable error = (Throwable) throwable;
                return;
            }
            default: {
                Throwable error = (Throwable) throwable;
                return;
            }
        }
    }
}
