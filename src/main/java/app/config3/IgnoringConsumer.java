/*
 * Provides two shared instances. AppLaunchSupplier passes ZERO_INSTANCE to doOnSubscribe, where it
 * does nothing with the subscription beyond reading the loader's static sentinel.
 */
package app.config3;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;


// Consumers that take no action on the value they receive.
public final class IgnoringConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public static final IgnoringConsumer ZERO_INSTANCE = new IgnoringConsumer(0);
    public static final IgnoringConsumer ONE_INSTANCE = new IgnoringConsumer(1);
    public final int kind;

    public IgnoringConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object arg) {
        if (kind == 0) {
            // Reading this static field triggers ConfigLoaderImpl's class initialization if it has
            // not run yet.
            io.reactivex.rxjava3.core.Single emptySource = ConfigLoaderImpl.emptyMapSource;
        }
    }
}
