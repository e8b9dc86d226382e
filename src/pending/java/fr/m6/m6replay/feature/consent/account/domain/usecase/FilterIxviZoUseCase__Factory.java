package fr.m6.m6replay.feature.consent.account.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds FilterIxviZoUseCase. Its one dependency is resolved through the requesting scope,
 * and that dependency's own factory also looks up a Context there.
 */
public final class FilterIxviZoUseCase__Factory implements Factory<FilterIxviZoUseCase> {
  @Override public FilterIxviZoUseCase createInstance(Scope scope) {
    GetSupportedIxviZoUseCase instance0 = getTargetScope(scope).getInstance(GetSupportedIxviZoUseCase.class);
    return new FilterIxviZoUseCase(instance0);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }
}
