/*
 * Creates a DefaultChangeEmailFormFactory for Toothpick by resolving a ChangeEmailDataSource from
 * the requesting scope. With all annotation flags false, nothing is cached and each request yields
 * a new object.
 */
package fr.m6.m6replay.feature.changeemail;

import app.consent.ChangeEmailDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DefaultChangeEmailFormFactory__Factory implements Factory<DefaultChangeEmailFormFactory> {
  @Override
  public DefaultChangeEmailFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ChangeEmailDataSource changeEmailDataSource = targetScope.getInstance(ChangeEmailDataSource.class);
    return new DefaultChangeEmailFormFactory(changeEmailDataSource);
  }

  /**
   * createInstance calls this first, and because it returns its argument, resolution happens in
   * the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
