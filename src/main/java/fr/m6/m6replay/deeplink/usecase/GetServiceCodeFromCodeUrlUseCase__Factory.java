/*
 * Supplies GetServiceCodeFromCodeUrlUseCase instances to the container by resolving a
 * ServiceConfigProvider from the requesting scope and passing it to the constructor.
 */
package fr.m6.m6replay.deeplink.usecase;

import app.deeplink2.ServiceConfigProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetServiceCodeFromCodeUrlUseCase__Factory implements Factory<GetServiceCodeFromCodeUrlUseCase> {
  @Override
  public GetServiceCodeFromCodeUrlUseCase createInstance(Scope scope) {
    // The target scope is the caller's own scope, so the provider resolved here is whichever one
    // that scope binds.
    Scope targetScope = getTargetScope(scope);
    ServiceConfigProvider serviceConfigProvider = targetScope.getInstance(ServiceConfigProvider.class);
    return new GetServiceCodeFromCodeUrlUseCase(serviceConfigProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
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
    // No scope annotation and no singleton or releasable marking, so nothing holds the use case
    // and each call creates a fresh one.
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
