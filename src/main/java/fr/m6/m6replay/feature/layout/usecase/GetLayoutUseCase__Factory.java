/*
 * Builds a GetLayoutUseCase for Toothpick from the LayoutServer reachable from the requesting
 * scope, the same dependency GetBlockUseCase__Factory uses. No scope flag is set and
 * getTargetScope returns its argument, so every request constructs a new use case.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetLayoutUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.feature.layout.api.LayoutServer layoutServer = targetScope.getInstance(fr.m6.m6replay.feature.layout.api.LayoutServer.class);
    return new fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase(layoutServer
    );
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * Returning the argument keeps the lookup in the caller's scope, so LayoutServer bindings made
   * in child scopes stay visible.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
