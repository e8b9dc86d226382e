/*
 * A Toothpick factory that builds a MapDeviceConsentToConsentStringUseCase from five dependencies
 * resolved in the scope passed in: the TCF config use case, the TCF server, the initial TCF state
 * factory, the ad provider and the config store. getTargetScope returns the caller's scope
 * unchanged, and every annotation query returns false, so Toothpick treats the use case as
 * unscoped and builds a new one on each request.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.api.TcfServer;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.InitialTcfStateFactory;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfConfigUseCase;

import toothpick.Factory;
import toothpick.Scope;

import ads.provider.AdProvider;

import app.config.ConfigStore;

public final class MapDeviceConsentToConsentStringUseCase__Factory implements Factory<MapDeviceConsentToConsentStringUseCase> {
    @Override
    public MapDeviceConsentToConsentStringUseCase createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        GetTcfConfigUseCase getTcfConfigUseCase = targetScope.getInstance(GetTcfConfigUseCase.class);
        TcfServer tcfServer = targetScope.getInstance(TcfServer.class);
        InitialTcfStateFactory initialTcfStateFactory = targetScope.getInstance(InitialTcfStateFactory.class);
        AdProvider adProvider = targetScope.getInstance(AdProvider.class);
        ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
        return new MapDeviceConsentToConsentStringUseCase(getTcfConfigUseCase, tcfServer, initialTcfStateFactory, adProvider, configStore);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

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
