/*
 * Creates a BedrockTcfDeviceConsentStateProvider from a device-consent use case, a check for
 * whether TCF consent is set, and consent analytics, all resolved from the requesting scope. The
 * GetDeviceConsentUseCase used here is the one in the tcf package imported above, not the
 * same-named GDPR class. No annotation flag is set, so each request builds a new provider.
 */
package fr.m6.m6replay.plugin.consent.bedrock.tcf.common;

import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.BedrockIsTcfConsentSetUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetDeviceConsentUseCase;

import analytics.ConsentAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class BedrockTcfDeviceConsentStateProvider__Factory implements Factory<BedrockTcfDeviceConsentStateProvider> {
    
    @Override
    public BedrockTcfDeviceConsentStateProvider createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // Resolved by the tcf package's class object, so a binding registered only for the GDPR
        // GetDeviceConsentUseCase does not satisfy this lookup.
        GetDeviceConsentUseCase getDeviceConsentUseCase = targetScope.getInstance(GetDeviceConsentUseCase.class);
        BedrockIsTcfConsentSetUseCase bedrockIsTcfConsentSetUseCase = targetScope.getInstance(BedrockIsTcfConsentSetUseCase.class);
        ConsentAnalytics consentAnalytics = targetScope.getInstance(ConsentAnalytics.class);
        // All three dependencies are fetched before construction, so a failure resolving any one
        // of them means no provider is built.
        return new BedrockTcfDeviceConsentStateProvider(getDeviceConsentUseCase, bedrockIsTcfConsentSetUseCase, consentAnalytics);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
    
    /**
     * Returning false here and in the other flag methods keeps this binding unscoped, so the
     * injector does not cache the provider.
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
