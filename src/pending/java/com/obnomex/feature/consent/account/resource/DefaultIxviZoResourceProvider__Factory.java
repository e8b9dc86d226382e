package com.obnomex.feature.consent.account.resource;

import android.content.Context;

import app.consent3.ConsentConfig;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds a DefaultIxviZoResourceProvider from Context and ConsentConfig. With all flags
 * false, every injection gets its own instance.
 */
public final class DefaultIxviZoResourceProvider__Factory implements Factory<DefaultIxviZoResourceProvider> {
    @Override
    public DefaultIxviZoResourceProvider createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // Context and ConsentConfig must both be bound in the requesting scope or a parent.
        Context context = currentScope.getInstance(Context.class);
        ConsentConfig consentConfig = currentScope.getInstance(ConsentConfig.class);
        return new DefaultIxviZoResourceProvider(context, consentConfig);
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
