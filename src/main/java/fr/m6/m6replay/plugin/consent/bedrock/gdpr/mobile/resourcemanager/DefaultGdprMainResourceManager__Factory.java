/*
 * Builds a DefaultGdprMainResourceManager from an Android Context and a UriFactory taken from the
 * requesting scope. Every flag is false, so each request makes a new manager rather than sharing
 * one.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager;

import android.content.Context;

import app.deeplink2.UriFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultGdprMainResourceManager__Factory implements Factory<DefaultGdprMainResourceManager> {
    
    @Override
    public DefaultGdprMainResourceManager createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // The Context is whatever this scope or a parent binds to Context.class; no particular
        // kind of Context is asked for.
        Context context = targetScope.getInstance(Context.class);
        UriFactory uriFactory = targetScope.getInstance(UriFactory.class);
        // Both dependencies are resolved before construction, so a failed lookup of either one
        // means no manager is built.
        return new DefaultGdprMainResourceManager(context, uriFactory);
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
    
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
