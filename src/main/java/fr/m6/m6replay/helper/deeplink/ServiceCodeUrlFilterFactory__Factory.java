/*
 * Creates a new ServiceCodeUrlFilterFactory for the Toothpick injector on each request, giving it
 * the DoesServiceExistUseCase resolved from the requesting scope.
 */
package fr.m6.m6replay.helper.deeplink;

import fr.m6.m6replay.deeplink.usecase.DoesServiceExistUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ServiceCodeUrlFilterFactory__Factory implements Factory<ServiceCodeUrlFilterFactory> {
  @Override
  public ServiceCodeUrlFilterFactory createInstance(Scope scope) {
    DoesServiceExistUseCase doesServiceExistUseCase = getTargetScope(scope).getInstance(DoesServiceExistUseCase.class);
    return new ServiceCodeUrlFilterFactory(doesServiceExistUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies come from the caller's own scope, and because every annotation flag is false no
    // instance is held for reuse.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
