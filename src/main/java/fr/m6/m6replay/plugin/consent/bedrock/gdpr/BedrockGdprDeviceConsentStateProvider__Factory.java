/*
 * A Toothpick factory that builds a BedrockGdprDeviceConsentStateProvider from a
 * GetDeviceConsentUseCase and a ConsentAnalytics resolved in the caller's scope. getTargetScope
 * returns the given scope unchanged, and every annotation query returns false, so the provider is
 * treated as unscoped and is built anew on each createInstance call.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;

import analytics.ConsentAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class BedrockGdprDeviceConsentStateProvider__Factory implements Factory<BedrockGdprDeviceConsentStateProvider> {
    @Override
    public BedrockGdprDeviceConsentStateProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        GetDeviceConsentUseCase getDeviceConsentUseCase = targetScope.getInstance(GetDeviceConsentUseCase.class);
        ConsentAnalytics consentAnalytics = targetScope.getInstance(ConsentAnalytics.class);
        return new BedrockGdprDeviceConsentStateProvider(getDeviceConsentUseCase, consentAnalytics);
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
