/*
 * Stateless Consumer singletons for subscribe calls that must supply a callback but ignore its
 * value.
 */
package app.dispatch6;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

/**
 * Both kinds discard their argument. IGNORE_ERROR (kind 0) expects a Throwable, and IGNORE_RESULT
 * (any other kind) expects an io.reactivex.rxjava3.disposables.Disposable.
 */
public final class NoOpConsumer
        implements io.reactivex.rxjava3.functions.Consumer {

    public static final NoOpConsumer IGNORE_ERROR = new NoOpConsumer(0);
    public static final NoOpConsumer IGNORE_RESULT =
        new NoOpConsumer(1);
    public final int kind;

    public NoOpConsumer(int kind) {
        this.kind = kind;
    }

    @Override  
    public final void accept(Object o) {
        // The cast is the only work done, so passing an argument of the other type still throws a
        // ClassCastException.
        switch (kind) {
            case 0:
                Throwable error = (Throwable) o;
                return;
            default:
                io.reactivex.rxjava3.disposables.Disposable disposable = (io.reactivex.rxjava3.disposables.Disposable) o;
                io.reactivex.rxjava3.core.Single emptyConfig = ConfigLoaderImpl.emptyMapSource;
                return;
        }
    }
}
