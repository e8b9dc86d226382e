/*
 * Toothpick factory that resolves a named platform-code String, an OkHttpClient, a
 * ConsentUrlProvider and a ConsentPayloadFactory from the requesting scope. It passes them, in
 * that order, to the DeviceConsentServerImpl constructor. Every flag returns false, so each
 * injection builds a new server object.
 */
package com.obnomex.feature.consent.device.data.api;

import com.obnomex.feature.consent.common.api.ConsentPayloadFactory;

import okhttp3.OkHttpClient;

import toothpick.Factory;
import toothpick.Scope;

import consenturl.ConsentUrlProvider;

public final class DeviceConsentServerImpl__Factory implements Factory<DeviceConsentServerImpl> {
    @Override
    public DeviceConsentServerImpl createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // The String is fetched by name, so only a binding registered under that exact name
        // matches, and a plain unnamed String binding is not used.
        String platformCode = currentScope.getInstance(String.class,
                "com.obnomex.utils.platform.inject.PlatformCode");
        OkHttpClient apiClient = currentScope.getInstance(OkHttpClient.class);
        ConsentUrlProvider urlProvider = currentScope.getInstance(ConsentUrlProvider.class);
        ConsentPayloadFactory payloadFactory = currentScope.getInstance(ConsentPayloadFactory.class);
        return new DeviceConsentServerImpl(platformCode, apiClient, urlProvider, payloadFactory);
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
    public boolean hasSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
