/*
 * Builds a MobileApplicationModule.SessionAuthenticationStrategyProvider for Toothpick from an
 * AuthSession and a ConsentAnalytics taken from the given scope, and reports no scope, singleton
 * or releasable annotation.
 */
package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory of the nested class MobileApplicationModule.SessionAuthenticationStrategyProvider. Toothpick finds a factory by the
 * binary name of its class, so this name joins the two classes with "$".
 */
public final class MobileApplicationModule$SessionAuthenticationStrategyProvider__Factory implements Factory<MobileApplicationModule.SessionAuthenticationStrategyProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public MobileApplicationModule.SessionAuthenticationStrategyProvider createInstance(Scope scope) {
    // Both lookups use the given scope, because getTargetScope returns it unchanged.
    Scope targetScope = getTargetScope(scope);
    app.account.AuthSession accountProvider = targetScope.getInstance(app.account.AuthSession.class);
    analytics.ConsentAnalytics deviceIdProvider = targetScope.getInstance(analytics.ConsentAnalytics.class);
    return new MobileApplicationModule.SessionAuthenticationStrategyProvider(accountProvider, deviceIdProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // False: Toothpick keeps no single shared instance of this provider on this factory's account.
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
