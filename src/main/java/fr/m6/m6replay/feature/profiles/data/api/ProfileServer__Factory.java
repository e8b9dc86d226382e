package fr.m6.m6replay.feature.profiles.data.api;

import app.config.ConfigStore;

import app.policy.DeviceInfo;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileServer__Factory implements Factory<ProfileServer> {
    @Override
    public ProfileServer createInstance(Scope scope) {
        Scope toothpick_injectable_Scope = getTargetScope(scope);
        return new ProfileServer(toothpick_injectable_Scope.getInstance(OkHttpClient.class), toothpick_injectable_Scope.getInstance(ConfigStore.class), toothpick_injectable_Scope.getInstance(DeviceInfo.class));
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return true;
    }

    /**
     * Together with the scope flag, this makes one ProfileServer per root scope, reused by every
     * use case that asks for it.
     */
    @Override
    public boolean hasSingletonAnnotation() {
        return true;
    }

    /**
     * Resolving from the root means the shared instance, and its OkHttpClient, ConfigStore and
     * DeviceInfo, come from the root, never from the narrower scope that asked.
     */
    @Override
    public Scope getTargetScope(Scope scope) {
        return scope.getRootScope();
    }
}
