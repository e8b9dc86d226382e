/*
 * Builds a MobileIsAccountQualifiedUseCase from the auth session and feature flags found in the
 * requesting scope; nothing is cached, so each call returns a new use case.
 */
package fr.m6.m6replay.feature.account.usecase;

import app.account.AuthSession;

import app.config3.FeatureFlags;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileIsAccountQualifiedUseCase__Factory implements Factory<MobileIsAccountQualifiedUseCase> {
  @Override
  public MobileIsAccountQualifiedUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AuthSession authSession = targetScope.getInstance(AuthSession.class);
    // The use case receives whichever FeatureFlags instance the scope supplies at the moment of
    // this call.
    FeatureFlags featureFlags = targetScope.getInstance(FeatureFlags.class);
    return new MobileIsAccountQualifiedUseCase(authSession, featureFlags);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the argument unchanged means no narrower or wider scope is chosen for this type.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
