/*
 * A javax.inject Provider that always returns the same fixed events name string; Holder keeps one
 * shared instance of it.
 */
package transport.events;

import javax.inject.Provider;

public final class EventsNameProvider implements Provider {

    public static final class Holder {

        public static final EventsNameProvider INSTANCE = new EventsNameProvider();

    }

    @java.lang.Override
    public final java.lang.Object get() {
        return "com.google.android.datatransport.events";
    }
}
