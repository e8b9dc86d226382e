/*
 * Builds a ServiceCodeUrlTransformerFactory for the Toothpick injector, wiring in the
 * GetServiceCodeFromCodeUrlUseCase that the requesting scope resolves; DeepLinkMatcher's rewrite
 * rules later read that use case through the factory's field.
 */
package fr.m6.m6replay.helper.deeplink;

import fr.m6.m6replay.deeplink.usecase.GetServiceCodeFromCodeUrlUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ServiceCodeUrlTransformerFactory__Factory implements Factory<ServiceCodeUrlTransformerFactory> {
  @Override
  public ServiceCodeUrlTransformerFactory createInstance(Scope scope) {
    GetServiceCodeFromCodeUrlUseCase getServiceCodeFromCodeUrlUseCase = getTargetScope(scope).getInstance(GetServiceCodeFromCodeUrlUseCase.class);
    return new ServiceCodeUrlTransformerFactory(getServiceCodeFromCodeUrlUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The use case is looked up in the scope that asked, and with no scope or singleton flag a new
    // factory is made for every request.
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
