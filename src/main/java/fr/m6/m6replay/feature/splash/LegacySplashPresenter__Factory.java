/*
 * Creates LegacySplashPresenter, which takes no constructor arguments: createInstance looks
 * nothing up and returns a new presenter each time. Every annotation flag reports false, so no
 * presenter is cached or tied to a scope.
 */
package fr.m6.m6replay.feature.splash;

import toothpick.Factory;
import toothpick.Scope;

/**
 * No constructor arguments: each injection of the splash ViewFactory gets a new legacy presenter.
 */
public final class LegacySplashPresenter__Factory implements Factory<LegacySplashPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public LegacySplashPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new LegacySplashPresenter();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returned as is; no dependency is resolved from it here.
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
