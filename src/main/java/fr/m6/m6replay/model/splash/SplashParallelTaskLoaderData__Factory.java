/*
 * A Toothpick factory that builds a SplashParallelTaskLoaderData by pulling its four constructor
 * dependencies from the scope it is given. Every annotation query returns false, so Toothpick
 * treats the type as unscoped and each createInstance call returns a new snapshot.
 */
package fr.m6.m6replay.model.splash;

import app.config.ConfigStore;

import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;

import fr.m6.m6replay.component.config.Config;

import app.config3.ConfigStateProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class SplashParallelTaskLoaderData__Factory implements Factory<SplashParallelTaskLoaderData> {
    @Override
    public SplashParallelTaskLoaderData createInstance(Scope scope) {
        // The target scope is the caller's own scope, so the four lookups below resolve against
        // the bindings visible there.
        Scope targetScope = getTargetScope(scope);
        ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
        GeolocationCache geolocationCache = targetScope.getInstance(GeolocationCache.class);
        Config configProvider = targetScope.getInstance(Config.class);
        ConfigStateProvider settingsProvider = targetScope.getInstance(ConfigStateProvider.class);
        // The arguments are passed in the constructor's parameter order: config store, geolocation
        // cache, config, settings provider.
        return new SplashParallelTaskLoaderData(configStore, geolocationCache, configProvider, settingsProvider);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * The five false answers below mean no singleton, scope or releasable behaviour for this type.
     */
    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
