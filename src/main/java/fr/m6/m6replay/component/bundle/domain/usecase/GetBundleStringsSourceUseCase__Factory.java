/*
 * Toothpick factory that builds GetBundleStringsSourceUseCase through its no-argument constructor,
 * so it needs nothing from the scope.
 */
package fr.m6.m6replay.component.bundle.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetBundleStringsSourceUseCase__Factory implements Factory<GetBundleStringsSourceUseCase> {

  @Override
  @SuppressWarnings("unchecked")
  public GetBundleStringsSourceUseCase createInstance(Scope scope) {
    // Each call returns a new instance, since every annotation flag below is false and the factory
    // asks Toothpick to keep none.
    return new GetBundleStringsSourceUseCase();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means lookups happen in the caller's own scope.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
