/*
 * A Toothpick factory that builds a GdprUpdateDeviceConsentUseCase from a form repository, a
 * tagging plan and two DeviceConsentStore arguments, all resolved in the caller's scope.
 * DeviceConsentStore is requested twice, once for each of the two constructor parameters that take
 * that type. Whether both calls give the same object depends on how the scope binds
 * DeviceConsentStore. Every annotation flag is false, so the use case itself is unscoped.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import app.consent.device.DeviceConsentStore;
import app.consent.device.DeviceConsentStore;

import toothpick.Factory;
import toothpick.Scope;

import tagging.DeviceConsentTaggingPlan;

import app.consent.shared.FormRepository;

public final class GdprUpdateDeviceConsentUseCase__Factory implements Factory<GdprUpdateDeviceConsentUseCase> {
    @Override
    public GdprUpdateDeviceConsentUseCase createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FormRepository formRepository = targetScope.getInstance(FormRepository.class);
        // This lookup fills the second constructor parameter, and the next one fills the third;
        // keep them in that order if the constructor changes.
        DeviceConsentStore consentManager = targetScope.getInstance(DeviceConsentStore.class);
        DeviceConsentStore deviceConsentStore = targetScope.getInstance(DeviceConsentStore.class);
        DeviceConsentTaggingPlan searchCallback = targetScope.getInstance(DeviceConsentTaggingPlan.class);
        return new GdprUpdateDeviceConsentUseCase(formRepository, consentManager, deviceConsentStore, searchCallback);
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
