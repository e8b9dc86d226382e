/*
 * Toothpick factory that resolves Context, ConsentUrlProvider and ConsentResourceProvider from the
 * requesting scope and passes them, in that order, to the
 * DefaultMandatorilyExplicitIxviZoResourceProvider constructor.
 */
package com.obnomex.feature.consent.account.resource;

import android.content.Context;

import consenturl.ConsentUrlProvider;

import toothpick.Factory;
import toothpick.Scope;

import consentresource.ConsentResourceProvider;

/**
 * Builds a DefaultMandatorilyExplicitIxviZoResourceProvider on each request, never cached.
 */
public final class DefaultMandatorilyExplicitIxviZoResourceProvider__Factory implements Factory<DefaultMandatorilyExplicitIxviZoResourceProvider> {
    @Override
    public DefaultMandatorilyExplicitIxviZoResourceProvider createInstance(Scope scope) {
        // getTargetScope hands back the caller's scope, so all three lookups search it and its
        // parents.
        Scope currentScope = getTargetScope(scope);
        Context context = currentScope.getInstance(Context.class);
        ConsentUrlProvider consentUrlProvider = currentScope.getInstance(ConsentUrlProvider.class);
        // The ConsentResourceProvider is whatever the scope binds for that type, and this factory
        // does not pick an implementation.
        ConsentResourceProvider resourceProvider = currentScope.getInstance(ConsentResourceProvider.class);
        return new DefaultMandatorilyExplicitIxviZoResourceProvider(context, consentUrlProvider, resourceProvider);
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    /**
     * No scope annotation is reported, so the instance is not tied to any scope's lifetime.
     */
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
