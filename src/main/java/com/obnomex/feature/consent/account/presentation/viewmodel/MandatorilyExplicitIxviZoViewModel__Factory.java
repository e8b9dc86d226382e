/*
 * Toothpick factory that gathers an UpdateIxviZoUseCase, a
 * MandatorilyExplicitIxviZoResourceProvider and a MandatorilyExplicitAccountConsentTaggingPlan
 * from the requesting scope and builds the view model from them. createInstance calls
 * getTargetScope first and then resolves the three types in a fixed order, so the first missing
 * binding stops creation.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel;

import com.obnomex.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;

import tagging.MandatorilyExplicitAccountConsentTaggingPlan;

import toothpick.Factory;
import toothpick.Scope;

import consentresource.MandatorilyExplicitIxviZoResourceProvider;

/**
 * Creates a new MandatorilyExplicitIxviZoViewModel on each request. Its three dependencies
 * come from the requesting scope and its parents.
 */
public final class MandatorilyExplicitIxviZoViewModel__Factory implements Factory<MandatorilyExplicitIxviZoViewModel> {
    @Override
    public MandatorilyExplicitIxviZoViewModel createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // The use case is resolved again on each call, and two view models share it only when its
        // own binding is scoped.
        UpdateIxviZoUseCase updateUseCase = currentScope.getInstance(UpdateIxviZoUseCase.class);
        MandatorilyExplicitIxviZoResourceProvider resourceProvider = currentScope.getInstance(MandatorilyExplicitIxviZoResourceProvider.class);
        // A MandatorilyExplicitAccountConsentTaggingPlan binding has to be in scope here, or
        // creation fails.
        MandatorilyExplicitAccountConsentTaggingPlan taggingPlan = currentScope.getInstance(MandatorilyExplicitAccountConsentTaggingPlan.class);
        // The argument order matches the constructor: use case, resource provider, then tagging
        // plan.
        return new MandatorilyExplicitIxviZoViewModel(updateUseCase, resourceProvider, taggingPlan);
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
        // Returning the argument unchanged means no annotation redirects creation to another
        // scope.
        return scope;
    }
}
