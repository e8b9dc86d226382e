/*
 * A Toothpick factory that builds a RejectAllDeviceConsentUseCase from a
 * FilterDeviceConsentUseCase and a GdprUpdateDeviceConsentUseCase resolved in the caller's scope.
 * It has the same dependencies as the accept-all factory. All annotation flags are false, so each
 * request gives a new, unscoped instance.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class RejectAllDeviceConsentUseCase__Factory implements Factory<RejectAllDeviceConsentUseCase> {
    @Override
    public RejectAllDeviceConsentUseCase createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FilterDeviceConsentUseCase filterDeviceConsentUseCase = targetScope.getInstance(FilterDeviceConsentUseCase.class);
        GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase = targetScope.getInstance(GdprUpdateDeviceConsentUseCase.class);
        return new RejectAllDeviceConsentUseCase(filterDeviceConsentUseCase, gdprUpdateDeviceConsentUseCase);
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
