/*
 * Serves as a component factory that builds the remote-config component from a container. It is
 * also a deferred handler whose callback does nothing. It also holds a small string-joining
 * helper.
 */
package app.components;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

public final class RemoteConfigFactory implements Deferred.DeferredHandler, ComponentFactory {
    public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
    public static final RemoteConfigFactory ALT_INSTANCE = new RemoteConfigFactory();

    /**
     * Joins the parts in order, so combine("v", 2, "x") gives "v2x".
     */
    public static String combine(String prefix, int number, String suffix) {
        return prefix + number + suffix;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        return RemoteConfigRegistrar.getRemoteConfigComponent(componentContainer);
    }

    @Override
    public final void handle(Provider provider) {
    }
}
