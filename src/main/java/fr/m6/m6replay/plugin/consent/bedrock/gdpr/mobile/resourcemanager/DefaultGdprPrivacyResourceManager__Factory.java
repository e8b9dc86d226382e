/*
 * Builds a DefaultGdprPrivacyResourceManager from an Android Context and a ConfigStore taken from
 * the requesting scope. Every flag is false, so each request makes a new manager rather than
 * sharing one.
 */
package fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.resourcemanager;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultGdprPrivacyResourceManager__Factory implements Factory<DefaultGdprPrivacyResourceManager> {
    
    @Override
    public DefaultGdprPrivacyResourceManager createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // The Context is whatever this scope or a parent binds to Context.class; no particular
        // kind of Context is asked for.
        Context context = targetScope.getInstance(Context.class);
        ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
        // Both dependencies are resolved before construction, so a failed lookup of either one
        // means no manager is built.
        return new DefaultGdprPrivacyResourceManager(context, configStore);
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
