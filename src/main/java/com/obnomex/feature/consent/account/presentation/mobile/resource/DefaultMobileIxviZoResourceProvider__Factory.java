/*
 * Toothpick factory that takes an Android Context and a ConsentUrlProvider from the scope it is
 * handed and passes both to the DefaultMobileIxviZoResourceProvider constructor. The flag methods
 * report no annotations, and getTargetScope keeps the given scope.
 */
package com.obnomex.feature.consent.account.presentation.mobile.resource;

import android.content.Context;

import consenturl.ConsentUrlProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds a DefaultMobileIxviZoResourceProvider from the Context and ConsentConfig in the
 * requesting scope. Every flag below is false, so each request gets a new, uncached instance.
 */
public final class DefaultMobileIxviZoResourceProvider__Factory implements Factory<DefaultMobileIxviZoResourceProvider> {
    @Override
    public DefaultMobileIxviZoResourceProvider createInstance(Scope scope) {
        // getTargetScope returns its argument, so lookups start in the scope that asked for the
        // instance and fall back to its parents.
        Scope currentScope = getTargetScope(scope);
        // Lookups run in this order, so Context is resolved before ConsentUrlProvider is
        // requested.
        Context context = currentScope.getInstance(Context.class);
        ConsentUrlProvider consentConfig = currentScope.getInstance(ConsentUrlProvider.class);
        return new DefaultMobileIxviZoResourceProvider(context, consentConfig);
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
