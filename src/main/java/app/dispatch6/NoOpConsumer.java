package app.dispatch6;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

/**
 * Both kinds discard their argument. IGNORE_ERROR (kind 0) expects a Throwable, and IGNORE_RESULT
 * (any other kind) expects an h10.d_2.
 */
public final class NoOpConsumer
        implements i10.e_2 {

    public static final NoOpConsumer IGNORE_ERROR = new NoOpConsumer(0);
    public static final NoOpConsumer IGNORE_RESULT =
        new NoOpConsumer(1);
    public final int kind;

    public NoOpConsumer(int kind) {
        this.kind = kind;
    }

    @Override  
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                Throwable error = (Throwable) o;
                return;
            default:
                h10.d_2 disposable = (h10.d_2) o;
                t10.t_2 emptyConfig = ConfigLoaderImpl.emptyMapSource;
                return;
        }
    }
}
