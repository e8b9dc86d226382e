/*
 * A Toothpick factory that builds an AcceptAllDeviceConsentUseCase from a
 * FilterDeviceConsentUseCase and a GdprUpdateDeviceConsentUseCase, both looked up in the scope
 * passed in. Because getTargetScope returns that scope and every annotation flag is false, each
 * request yields a new, unscoped instance.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class AcceptAllDeviceConsentUseCase__Factory implements Factory<AcceptAllDeviceConsentUseCase> {
    @Override
    public AcceptAllDeviceConsentUseCase createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FilterDeviceConsentUseCase filterDeviceConsentUseCase = targetScope.getInstance(FilterDeviceConsentUseCase.class);
        GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase = targetScope.getInstance(GdprUpdateDeviceConsentUseCase.class);
        return new AcceptAllDeviceConsentUseCase(filterDeviceConsentUseCase, gdprUpdateDeviceConsentUseCase);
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
