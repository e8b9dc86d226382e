/*
 * Toothpick factory that builds GetBundleStringsUseCase by first resolving its
 * GetBundleStringsSourceUseCase dependency from the scope and passing it to the constructor.
 */
package fr.m6.m6replay.component.bundle.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetBundleStringsUseCase__Factory implements Factory<GetBundleStringsUseCase> {

  @Override
  @SuppressWarnings("unchecked")
  public GetBundleStringsUseCase createInstance(Scope scope) {
    GetBundleStringsSourceUseCase sourceUseCase;
    // The dependency comes from the scope returned by getTargetScope, so that scope's bindings
    // decide which source instance is injected.
    sourceUseCase = getTargetScope(scope).getInstance(GetBundleStringsSourceUseCase.class);
    return new GetBundleStringsUseCase(sourceUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    // Every annotation flag is false, so the factory itself requests no singleton or releasable
    // caching.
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
