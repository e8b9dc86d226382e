// Stand-in for Firebase Remote Config's RemoteConfigRegistrar: the component factory that Firebase's
// component runtime calls for remote config; here it hands out the one local instance.
package com.google.firebase.remoteconfig;

import com.google.firebase.components.ComponentContainer;

public class RemoteConfigRegistrar {
    public static FirebaseRemoteConfig getRemoteConfigComponent(ComponentContainer container) {
        return FirebaseRemoteConfig.getInstance();
    }
}
