/*
 * Creates a DefaultRootSplashNodeFactory and passes it a Scope obtained by resolving Scope.class
 * in the requesting scope, rather than a concrete service.
 */
package fr.m6.m6replay.feature.splash.domain.usecase.tasks;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultRootSplashNodeFactory__Factory implements Factory<DefaultRootSplashNodeFactory> {
  @Override
  public DefaultRootSplashNodeFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Toothpick binds Scope.class in each scope to that scope, so this lookup yields the
    // requesting scope itself.
    Scope rootScope = targetScope.getInstance(Scope.class);
    return new DefaultRootSplashNodeFactory(rootScope);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, so every request produces a separate node factory.
   */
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
}
