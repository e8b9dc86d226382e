/*
 * Builds a DefaultGetBlockItemsUseCase for Toothpick by taking a GetBlockUseCase from the
 * requesting scope and passing it to the constructor. Every annotation flag is false and
 * getTargetScope returns the scope unchanged, so each request yields a new instance that is tied
 * to no scope.
 */
package fr.m6.m6replay.feature.layout.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultGetBlockItemsUseCase__Factory implements Factory<fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // When GetBlockUseCase__Factory serves this lookup, it builds a GetBlockUseCase in turn, and
    // that needs a LayoutServer reachable from this same scope.
    fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase getBlockUseCase = targetScope.getInstance(fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase.class);
    return new fr.m6.m6replay.feature.layout.usecase.DefaultGetBlockItemsUseCase(getBlockUseCase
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
