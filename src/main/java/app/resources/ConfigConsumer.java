package app.resources;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import h10.d_2;

import app.function.e_2;

import t10.t_2;

/**
 * Shared consumers selected by {@link #kind}; none of them acts on the received value.
 */
public final class ConfigConsumer implements e_2 {

    /**
     * Assigned to b20.a_2.a in BaseApplication.initialize before any subscription is made.
     */
    public static final ConfigConsumer IGNORE_ERRORS = new ConfigConsumer(0);

    public static final ConfigConsumer LOAD_CONFIG = new ConfigConsumer(1);

    public static final ConfigConsumer IGNORE_ERRORS_DEFAULT = new ConfigConsumer(2);

    public final int kind;

    public ConfigConsumer(int i) {
        super();

        kind = i;
    }

    @Override
    public final void accept(Object value) {
        // Kind 1 expects a d_2 and every other kind expects a Throwable, so a value of another
        // type throws ClassCastException here.
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) value;
                break;
            }

            case 1: {
                d_2 disposable = (d_2) value;
                t_2 emptyMapSource = ConfigLoaderImpl.emptyMapSource;
                break;
            }

            default: {
                Throwable error = (Throwable) value;
                break;
            }
        }
    }
}
