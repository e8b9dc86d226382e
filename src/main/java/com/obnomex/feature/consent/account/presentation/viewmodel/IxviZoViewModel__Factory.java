/*
 * Toothpick factory that resolves a SessionSource and a ConsentResourceProvider from the
 * requesting scope and hands them, in that order, to the IxviZoViewModel constructor.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel;

import app.session.SessionSource;

import consentresource.ConsentResourceProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Creates an IxviZoViewModel on each request. No singleton, releasable or scope flag is
 * set, so two injections never share one view model.
 */
public final class IxviZoViewModel__Factory implements Factory<IxviZoViewModel> {
    @Override
    public IxviZoViewModel createInstance(Scope scope) {
        // The target scope is the scope passed in, so bindings come from it or its parents, and
        // nothing is installed into a separate scope.
        Scope currentScope = getTargetScope(scope);
        SessionSource sessionSource = currentScope.getInstance(SessionSource.class);
        // Both dependencies are resolved on each call, so their lifetimes follow their own
        // bindings, not this view model's.
        ConsentResourceProvider resourceProvider = currentScope.getInstance(ConsentResourceProvider.class);
        return new IxviZoViewModel(sessionSource, resourceProvider);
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
        return scope;
    }
}
