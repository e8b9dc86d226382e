/*
 * Builds a GdprMainViewModel for the Toothpick injector by taking its six collaborators from the
 * requesting scope and handing them to the constructor. The collaborators are navigation, screen
 * state, a deeplink check, accept-all and reject-all consent actions, and analytics. The target
 * scope is the caller's own scope and every annotation flag is false, so each createInstance call
 * makes a new view model that is neither cached nor moved to another scope.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel;

import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.AcceptAllDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.RejectAllDeviceConsentUseCase;
import fr.m6.m6replay.viewmodel.IsDeviceConsentDeeplinkUseCase;

import app.consent.shared.ConsentNavigator;

import consent.text.ConsentScreenState;

import analytics.ConsentAnalytics;

import toothpick.Factory;
import toothpick.Scope;

public final class GdprMainViewModel__Factory implements Factory<GdprMainViewModel> {
    
    @Override
    public GdprMainViewModel createInstance(Scope scope) {
        // All six lookups go through this scope, which is the requesting scope itself, so its
        // bindings and those of its parents supply the dependencies.
        Scope targetScope = getTargetScope(scope);
        ConsentNavigator consentNavigator = targetScope.getInstance(ConsentNavigator.class);
        ConsentScreenState consentScreenState = targetScope.getInstance(ConsentScreenState.class);
        IsDeviceConsentDeeplinkUseCase isDeviceConsentDeeplinkUseCase = targetScope.getInstance(IsDeviceConsentDeeplinkUseCase.class);
        AcceptAllDeviceConsentUseCase acceptAllDeviceConsentUseCase = targetScope.getInstance(AcceptAllDeviceConsentUseCase.class);
        RejectAllDeviceConsentUseCase rejectAllDeviceConsentUseCase = targetScope.getInstance(RejectAllDeviceConsentUseCase.class);
        ConsentAnalytics consentAnalytics = targetScope.getInstance(ConsentAnalytics.class);
        // The six dependencies have distinct types, so the compiler rejects any reordering that
        // does not match the constructor's parameter list.
        return new GdprMainViewModel(consentNavigator, consentScreenState, isDeviceConsentDeeplinkUseCase, acceptAllDeviceConsentUseCase, rejectAllDeviceConsentUseCase, consentAnalytics);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
    
    /**
     * These five flags all return false, so the injector treats this as an unscoped, non-singleton
     * binding and asks for a fresh instance on every request.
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
