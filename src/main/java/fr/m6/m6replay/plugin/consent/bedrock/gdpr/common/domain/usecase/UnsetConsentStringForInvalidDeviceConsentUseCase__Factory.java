/*
 * A Toothpick factory that builds an UnsetConsentStringForInvalidDeviceConsentUseCase from a
 * single AdConsumer looked up in the given scope. All annotation queries return false, so the use
 * case is unscoped and created fresh each time it is requested.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

import ads.provider.AdConsumer;

public final class UnsetConsentStringForInvalidDeviceConsentUseCase__Factory implements Factory<UnsetConsentStringForInvalidDeviceConsentUseCase> {
    @Override
    public UnsetConsentStringForInvalidDeviceConsentUseCase createInstance(Scope scope) {
        AdConsumer adConsumer = getTargetScope(scope).getInstance(AdConsumer.class);
        return new UnsetConsentStringForInvalidDeviceConsentUseCase(adConsumer);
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
