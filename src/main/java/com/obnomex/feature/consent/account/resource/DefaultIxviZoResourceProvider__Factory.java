package com.obnomex.feature.consent.account.resource;

import android.content.Context;

import consenturl.ConsentUrlProvider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds a DefaultIxviZoResourceProvider from Context and ConsentUrlProvider. With all flags
 * false, every injection gets its own instance.
 */
public final class DefaultIxviZoResourceProvider__Factory implements Factory<DefaultIxviZoResourceProvider> {
    @Override
    public DefaultIxviZoResourceProvider createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // Context and ConsentUrlProvider must both be bound in the requesting scope or a parent.
        Context context = currentScope.getInstance(Context.class);
        ConsentUrlProvider consentUrlProvider = currentScope.getInstance(ConsentUrlProvider.class);
        return new DefaultIxviZoResourceProvider(context, consentUrlProvider);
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
