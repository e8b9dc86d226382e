/*
 * A Toothpick factory that builds a GetDeviceConsentUseCase from seven dependencies resolved in
 * the caller's scope: the form repository, the device consent store, three consent-string use
 * cases, the GDPR update use case and the tagging plan. Several of these are built by other
 * factories, such as the map, unset and update use cases, so resolving this one pulls their own
 * dependencies from the same scope. Every annotation flag is false, so each request builds a new,
 * unscoped instance.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import app.consent.device.DeviceConsentStore;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase;

import toothpick.Factory;
import toothpick.Scope;

import tagging.DeviceConsentTaggingPlan;

import app.consent.shared.FormRepository;

public final class GetDeviceConsentUseCase__Factory implements Factory<GetDeviceConsentUseCase> {
    @Override
    public GetDeviceConsentUseCase createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        FormRepository formRepository = targetScope.getInstance(FormRepository.class);
        DeviceConsentStore deviceConsentStore = targetScope.getInstance(DeviceConsentStore.class);
        MapDeviceConsentToConsentStringUseCase mapDeviceConsentToConsentStringUseCase = targetScope.getInstance(MapDeviceConsentToConsentStringUseCase.class);
        UnsetConsentStringForInvalidDeviceConsentUseCase unsetConsentStringForInvalidDeviceConsentUseCase = targetScope.getInstance(UnsetConsentStringForInvalidDeviceConsentUseCase.class);
        EncodeAndWriteConsentStringUseCase encodeAndWriteConsentStringUseCase = targetScope.getInstance(EncodeAndWriteConsentStringUseCase.class);
        GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase = targetScope.getInstance(GdprUpdateDeviceConsentUseCase.class);
        DeviceConsentTaggingPlan searchCallback = targetScope.getInstance(DeviceConsentTaggingPlan.class);
        // The arguments must stay in the constructor's exact order, because several are use-case
        // types that are easy to swap by mistake.
        return new GetDeviceConsentUseCase(formRepository, deviceConsentStore, mapDeviceConsentToConsentStringUseCase, unsetConsentStringForInvalidDeviceConsentUseCase, encodeAndWriteConsentStringUseCase, gdprUpdateDeviceConsentUseCase, searchCallback);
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
