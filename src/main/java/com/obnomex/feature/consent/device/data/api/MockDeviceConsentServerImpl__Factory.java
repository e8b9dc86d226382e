/*
 * Toothpick factory that takes a DeviceConsentStore from the requesting scope and passes it to the
 * MockDeviceConsentServerImpl constructor. Every flag method returns false, so no instance is
 * cached.
 */
package com.obnomex.feature.consent.device.data.api;

import app.consent.device.DeviceConsentStore;

import toothpick.Factory;
import toothpick.Scope;

public final class MockDeviceConsentServerImpl__Factory implements Factory<MockDeviceConsentServerImpl> {
    @Override
    public MockDeviceConsentServerImpl createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // The store is the only dependency, and it is resolved through the same scope chain as the
        // caller.
        DeviceConsentStore consentStore = currentScope.getInstance(DeviceConsentStore.class);
        return new MockDeviceConsentServerImpl(consentStore);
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
