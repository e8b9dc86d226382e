/*
 * Builds a GetBlockUseCase for Toothpick from the LayoutServer bound in the requesting scope or
 * its parents. No scope or singleton flag is set and the scope passes through unchanged, so each
 * request creates a separate instance.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetBlockUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If no LayoutServer binding is reachable from this scope, getInstance throws here and nothing
    // is constructed.
    fr.m6.m6replay.feature.layout.api.LayoutServer layoutServer = targetScope.getInstance(fr.m6.m6replay.feature.layout.api.LayoutServer.class);
    return new fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase(layoutServer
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
