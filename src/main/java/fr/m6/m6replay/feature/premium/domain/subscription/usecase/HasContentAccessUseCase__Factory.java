/*
 * Passes the GetLayoutUseCase found in the requesting scope to a new HasContentAccessUseCase; the
 * flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasContentAccessUseCase from the caller's scope; nothing is cached.
 */
public final class HasContentAccessUseCase__Factory implements Factory<HasContentAccessUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasContentAccessUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Resolved by class with no qualifier name, so the scope's unnamed GetLayoutUseCase binding is
    // used.
    GetLayoutUseCase getLayoutUseCase = targetScope.getInstance(GetLayoutUseCase.class);

    return new HasContentAccessUseCase(
       getLayoutUseCase 
    );
  }

  /**
   * The lookup runs in the scope given here, with no move to a parent or root scope.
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
