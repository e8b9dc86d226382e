/*
 * Supplies DoesServiceExistUseCase instances to the container: createInstance looks up a
 * ServiceConfigProvider in the scope and hands it to the constructor.
 */
package fr.m6.m6replay.deeplink.usecase;

import app.deeplink2.ServiceConfigProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class DoesServiceExistUseCase__Factory implements Factory<DoesServiceExistUseCase> {
  @Override
  public DoesServiceExistUseCase createInstance(Scope scope) {
    // getTargetScope returns its argument, so the dependency comes from whatever scope asked for
    // the use case.
    Scope targetScope = getTargetScope(scope);
    ServiceConfigProvider serviceConfigProvider = targetScope.getInstance(ServiceConfigProvider.class);
    return new DoesServiceExistUseCase(serviceConfigProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    // This flag and the four below all return false, so no scope keeps the result and every
    // createInstance call builds a new use case.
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
