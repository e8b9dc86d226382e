/*
 * Consumer with two shared instances, kinds 0 and 1. accept returns without acting on the value
 * for every kind, so anything handed to it is dropped.
 */
package app.pipeline;

import io.reactivex.rxjava3.functions.Consumer;
public final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer ignoreErrorFirst = new ErrorIgnoringConsumer(0);
    public static final ErrorIgnoringConsumer ignoreErrorSecond = new ErrorIgnoringConsumer(1);
    public final int kind;

    public ErrorIgnoringConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
            case 1:
                Throwable throwable = (Throwable) obj;
            default:
                return;
        }
    }
}
