/*
 * A javax.inject Provider that returns the shared AbstractEventStoreConfig.defaultConfig; Holder
 * keeps one instance of the provider.
 */
package transport.events;

import javax.inject.Provider;
import java.util.Objects;

public final class EventStoreConfigProvider implements Provider {

    public static final class Holder {

        public static final EventStoreConfigProvider INSTANCE = new EventStoreConfigProvider();

    }

    @java.lang.Override
    public final java.lang.Object get() {

        final EventStoreConfig provider = AbstractEventStoreConfig.defaultConfig;

        // A null defaultConfig throws NullPointerException here instead of being handed to the
        // caller.
        Objects.requireNonNull(provider, "Cannot return null from a non-@Nullable @Provides method");

        return provider;

    }
}
