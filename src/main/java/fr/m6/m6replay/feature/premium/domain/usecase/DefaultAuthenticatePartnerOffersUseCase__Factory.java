/*
 * Creates DefaultAuthenticatePartnerOffersUseCase through its no-argument constructor without
 * reading the scope; the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * DefaultAuthenticatePartnerOffersUseCase takes no dependency; every request returns a new one.
 */
public final class DefaultAuthenticatePartnerOffersUseCase__Factory implements Factory<DefaultAuthenticatePartnerOffersUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultAuthenticatePartnerOffersUseCase createInstance(Scope scope) {
    // The scope argument goes unused because there is nothing to resolve.
    return new DefaultAuthenticatePartnerOffersUseCase();
  }

  /**
   * Kept for the Factory contract; createInstance does not call it.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
