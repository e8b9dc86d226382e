/*
 * Builds a ProfileIdHeadersStrategy for the Toothpick injector, handing its constructor a
 * SectionCodeSource resolved from the requesting scope.
 */
package fr.m6.m6replay.feature.authentication.strategy;

import app.navigation.model.SectionCodeSource;

import toothpick.Factory;
import toothpick.Scope;

public final class ProfileIdHeadersStrategy__Factory implements Factory<ProfileIdHeadersStrategy> {
  @Override
  public ProfileIdHeadersStrategy createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SectionCodeSource param1 = targetScope.getInstance(SectionCodeSource.class);
    return new ProfileIdHeadersStrategy(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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

  /**
   * Returning false here, as in the other flag methods, keeps the injector from caching the
   * strategy, so each request runs createInstance and gets a fresh object.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
