/*
 * Builds a GdprPrivacyViewModel for the Toothpick injector from five collaborators, all looked up
 * in the scope that asks for it. They are a consent text provider, use cases that read, update and
 * default the device consent, and consent analytics. The target scope stays the caller's and every
 * annotation flag is false, so each createInstance call yields a new view model that is not
 * cached.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel;

import com.obnomex.feature.consent.device.domain.usecase.GetDefaultDeviceConsentUseCase;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GdprUpdateDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;

import analytics.ConsentAnalytics;

import consent.text.ConsentTextProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GdprPrivacyViewModel__Factory implements Factory<GdprPrivacyViewModel> {
    
    @Override
    public GdprPrivacyViewModel createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        ConsentTextProvider consentTextProvider = targetScope.getInstance(ConsentTextProvider.class);
        GetDeviceConsentUseCase getDeviceConsentUseCase = targetScope.getInstance(GetDeviceConsentUseCase.class);
        GdprUpdateDeviceConsentUseCase gdprUpdateDeviceConsentUseCase = targetScope.getInstance(GdprUpdateDeviceConsentUseCase.class);
        // This default-consent use case comes from a different package than the two GDPR use cases
        // above. It is still resolved the same way, through the requesting scope and its parents.
        GetDefaultDeviceConsentUseCase getDefaultDeviceConsentUseCase = targetScope.getInstance(GetDefaultDeviceConsentUseCase.class);
        ConsentAnalytics consentAnalytics = targetScope.getInstance(ConsentAnalytics.class);
        // The argument order has to follow the GdprPrivacyViewModel constructor; all five types
        // differ, so a mismatch fails to compile.
        return new GdprPrivacyViewModel(consentTextProvider, getDeviceConsentUseCase, gdprUpdateDeviceConsentUseCase, getDefaultDeviceConsentUseCase, consentAnalytics);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
    
    /**
     * No singleton, releasable or scope annotation is reported, so the injector keeps no instance
     * between requests.
     */
    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }


    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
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

}
