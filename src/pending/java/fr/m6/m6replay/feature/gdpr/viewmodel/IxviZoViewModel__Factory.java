/*
 * Resolves a PremiumAuthenticationStrategy and the get and update IxviZo use cases from the
 * caller's scope, then passes them to the IxviZoViewModel constructor in that order.
 * getTargetScope returns the incoming scope, so every lookup starts there.
 */
package fr.m6.m6replay.feature.gdpr.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Each call builds a new IxviZoViewModel. Both annotation checks return false, so no scope
 * keeps or shares the instance.
 */
public final class IxviZoViewModel__Factory implements Factory<IxviZoViewModel> {
  @Override
  public IxviZoViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // All three lookups run before the constructor; a missing binding for any of them makes
    // getInstance throw, so no partial view model is built.
    fr.m6.m6replay.feature.premium.PremiumAuthenticationStrategy premiumAuthenticationStrategy = targetScope.getInstance(fr.m6.m6replay.feature.premium.PremiumAuthenticationStrategy.class);
    fr.m6.m6replay.feature.gdpr.usecase.GetIxviZoUseCase getIxviZoUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.GetIxviZoUseCase.class);
    fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase updateIxviZoUseCase = targetScope.getInstance(fr.m6.m6replay.feature.gdpr.usecase.UpdateIxviZoUseCase.class);
    IxviZoViewModel ixviZoViewModel = new IxviZoViewModel(premiumAuthenticationStrategy, getIxviZoUseCase, updateIxviZoUseCase);
    return ixviZoViewModel;
  }

  /**
   * Returning the argument unchanged means this factory never redirects resolution to another
   * scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
