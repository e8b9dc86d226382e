/*
 * Toothpick factory that builds a SaltoCanDisplayLiveSideViewUseCase from the
 * NavigationContextConsumer found in the scope passed to createInstance.
 */
package fr.evradex.app.usecase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoCanDisplayLiveSideViewUseCase__Factory implements Factory<fr.evradex.app.usecase.SaltoCanDisplayLiveSideViewUseCase> {
  @Override
  public fr.evradex.app.usecase.SaltoCanDisplayLiveSideViewUseCase createInstance(Scope scope) {
    // The target scope is the given scope itself, so the consumer is resolved there and nowhere
    // else.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.navigation.NavigationContextConsumer param1 = targetScope.getInstance(fr.m6.m6replay.component.navigation.NavigationContextConsumer.class);
    return new fr.evradex.app.usecase.SaltoCanDisplayLiveSideViewUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // Every annotation flag here is false, so the use case is unscoped, not a singleton and not
    // releasable.
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
