/*
 * Toothpick factory that builds an InterstitialAdLimiterHandler from the Context bound in the
 * requesting scope. Every annotation query returns false and getTargetScope returns the given
 * scope unchanged. Toothpick therefore treats the handler as unscoped and calls createInstance for
 * each injection.
 */
package fr.m6.m6replay.manager;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class InterstitialAdLimiterHandler__Factory implements Factory<InterstitialAdLimiterHandler> {
    @Override
    public InterstitialAdLimiterHandler createInstance(Scope scope) {
        Scope targetScope = getTargetScope(scope);
        // The Context is looked up in the target scope, which here is the scope passed in. A
        // Context binding must be reachable from that scope.
        Context parentContext = targetScope.getInstance(Context.class);
        InterstitialAdLimiterHandler interstitialAdLimiterHandler = new InterstitialAdLimiterHandler(parentContext);
        return interstitialAdLimiterHandler;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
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
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
