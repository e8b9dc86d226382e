/*
 * Creates HandleLayoutRedirectionActionUseCase for Toothpick, handing it the CompletableSupplier
 * found in the requesting scope.
 */
package fr.m6.m6replay.feature.layout.domain;

import account.session.CompletableSupplier;

import toothpick.Factory;
import toothpick.Scope;

public final class HandleLayoutRedirectionActionUseCase__Factory implements Factory<HandleLayoutRedirectionActionUseCase> {
  @Override
  public HandleLayoutRedirectionActionUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The supplier is looked up by class only, with no name qualifier, so whichever unnamed
    // CompletableSupplier binding the scope chain resolves is the one used.
    CompletableSupplier completableSupplier = targetScope.getInstance(CompletableSupplier.class);
    return new HandleLayoutRedirectionActionUseCase(completableSupplier);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Not a singleton: each injection point gets its own use case, though they share one supplier
   * when that binding is cached.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
}
