/*
 * Toothpick factory that creates a SaltoNextMediaUseCase, handing it the NavigationContextConsumer
 * resolved from the scope given to createInstance.
 */
package fr.evradex.app.usecase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class SaltoNextMediaUseCase__Factory implements Factory<fr.evradex.app.usecase.SaltoNextMediaUseCase> {
  @Override
  public fr.evradex.app.usecase.SaltoNextMediaUseCase createInstance(Scope scope) {
    // Since getTargetScope returns its argument, the lookup happens in the caller's scope.
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.component.navigation.NavigationContextConsumer param1 = targetScope.getInstance(fr.m6.m6replay.component.navigation.NavigationContextConsumer.class);
    return new fr.evradex.app.usecase.SaltoNextMediaUseCase(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // The flags all report false, so Toothpick does not treat the use case as scoped, singleton or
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
