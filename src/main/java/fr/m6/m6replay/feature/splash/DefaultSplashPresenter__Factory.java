/*
 * Creates DefaultSplashPresenter, which takes no constructor arguments: createInstance looks
 * nothing up and returns a new presenter each time. Every annotation flag reports false, so no
 * presenter is cached or tied to a scope.
 */
package fr.m6.m6replay.feature.splash;

import toothpick.Factory;
import toothpick.Scope;

/**
 * No constructor arguments: each injection of the splash ViewFactory gets a new presenter.
 */
public final class DefaultSplashPresenter__Factory implements Factory<DefaultSplashPresenter> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultSplashPresenter createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    return new DefaultSplashPresenter();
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
