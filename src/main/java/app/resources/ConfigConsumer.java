package app.resources;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared consumers selected by {@link #kind}; none of them acts on the received value.
 */
public final class ConfigConsumer implements Consumer {

    /**
     * Set as io.reactivex.rxjava3.plugins.RxJavaPlugins' error handler in BaseApplication.initialize before any subscription is made.
     */
    public static final ConfigConsumer IGNORE_ERRORS = new ConfigConsumer(0);

    public static final ConfigConsumer LOAD_CONFIG = new ConfigConsumer(1);

    public static final ConfigConsumer IGNORE_ERRORS_DEFAULT = new ConfigConsumer(2);

    public final int kind;

    public ConfigConsumer(int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        // Kind 1 expects a Disposable and every other kind expects a Throwable, so a value of another
        // type throws ClassCastException here.
        switch (kind) {
            case 0: {
                Throwable error = (Throwable) value;
                break;
            }

            case 1: {
                Disposable disposable = (Disposable) value;
                io.reactivex.rxjava3.core.Single emptyMapSource = ConfigLoaderImpl.emptyMapSource;
                break;
            }

            default: {
                Throwable error = (Throwable) value;
                break;
            }
        }
    }
}
