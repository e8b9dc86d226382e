package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import t10.t_2;

// Consumers that take no action on the value they receive.
public final class IgnoringConsumer implements i10.e_2 {
    public static final IgnoringConsumer ZERO_INSTANCE = new IgnoringConsumer(0);
    public static final IgnoringConsumer ONE_INSTANCE = new IgnoringConsumer(1);
    public final int kind;

    public IgnoringConsumer(int i) {
        this.kind = i;
    }

    @Override
    public final void accept(Object arg) {
        if (kind == 0) {
            t_2 emptySource = ConfigLoaderImpl.emptyMapSource;
        }
    }
}
