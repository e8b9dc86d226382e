/*
 * Creates a ConvertSearchResultUseCase through its no-argument constructor, so createInstance
 * never reads the scope it is given.
 */
package fr.m6.m6replay.feature.search.usecase.layout;

import toothpick.Factory;
import toothpick.Scope;

public final class ConvertSearchResultUseCase__Factory implements Factory<fr.m6.m6replay.feature.search.usecase.layout.ConvertSearchResultUseCase> {
  @Override public fr.m6.m6replay.feature.search.usecase.layout.ConvertSearchResultUseCase createInstance(
      Scope scope) {
    return new fr.m6.m6replay.feature.search.usecase.layout.ConvertSearchResultUseCase();
  }

  /**
   * Targets the caller's scope, and all flags are false, so Toothpick requests no caching for this
   * stateless converter.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

}
