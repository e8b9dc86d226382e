// Stand-in for the Gigya Android SDK's IoCContainer: the SDK's service registry, queried by type.
package com.gigya.android.sdk.containers;

import java.util.concurrent.ConcurrentHashMap;

public class IoCContainer {
    private final ConcurrentHashMap<Class<?>, Object> mInstances = new ConcurrentHashMap<>();

    public <T> IoCContainer bind(Class<T> type, T instance) {
        mInstances.put(type, instance);
        return this;
    }

    /** The instance bound to type, or null when none is. */
    public <T> T get(Class<T> type) {
        return type.cast(mInstances.get(type));
    }
}
