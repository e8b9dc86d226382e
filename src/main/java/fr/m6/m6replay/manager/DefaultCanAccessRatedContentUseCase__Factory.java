/*
 * Toothpick factory that builds DefaultCanAccessRatedContentUseCase with its no-argument
 * constructor, ignoring the scope it receives.
 */
package fr.m6.m6replay.manager;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultCanAccessRatedContentUseCase__Factory implements Factory<DefaultCanAccessRatedContentUseCase> {
  @Override public DefaultCanAccessRatedContentUseCase createInstance(Scope scope) {
    return new DefaultCanAccessRatedContentUseCase();
  }

  /**
   * createInstance here does not call this, since there are no dependencies to resolve; it only
   * tells Toothpick that the instance belongs to the caller's own scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
