/*
 * Toothpick factory that creates LegacyCanAccessRatedContentUseCase through its no-argument
 * constructor, so it reads nothing from the scope.
 */
package fr.m6.m6replay.manager;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyCanAccessRatedContentUseCase__Factory implements Factory<LegacyCanAccessRatedContentUseCase> {
  @Override public LegacyCanAccessRatedContentUseCase createInstance(Scope scope) {
    return new LegacyCanAccessRatedContentUseCase();
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every annotation flag returns false, so Toothpick treats the use case as unscoped and not a
   * singleton.
   */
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
