/*
 * Provides CastabilityLayoutViewModel instances through Toothpick by resolving a layout-fetching
 * use case, a time repository and an extended URI factory from the requesting scope. The flag
 * methods all report false.
 */
package fr.m6.m6replay.feature.cast.viewmodel;

import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;

import app.deeplink2.ExtendedUriFactory;

import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class CastabilityLayoutViewModel__Factory implements Factory<CastabilityLayoutViewModel> {
  @Override
  public CastabilityLayoutViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetLayoutUseCase getLayoutUseCase = targetScope.getInstance(GetLayoutUseCase.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    ExtendedUriFactory extendedUriFactory = targetScope.getInstance(ExtendedUriFactory.class);
    // Dependencies are fetched in constructor order: layout use case, time repository, then URI
    // factory. Every lookup finishes before the object exists, so a failure leaves nothing half
    // built.
    return new CastabilityLayoutViewModel(getLayoutUseCase, timeRepository, extendedUriFactory);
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  /**
   * getTargetScope does not redirect lookups to any named scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
