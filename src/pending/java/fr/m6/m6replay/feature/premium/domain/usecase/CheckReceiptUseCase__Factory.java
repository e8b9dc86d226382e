/*
 * Provides a CheckReceiptUseCase from three scope lookups: a PremiumProvider, an
 * AuthenticationRepository and an InAppBillingFactory. The AuthenticationRepository is looked up
 * by its interface type, so the implementation used is whichever class the scope binds to it. No
 * annotation flag is set, so each request yields a new use case.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.inappbilling.InAppBillingFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class CheckReceiptUseCase__Factory implements Factory<CheckReceiptUseCase> {
  @Override
  public CheckReceiptUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PremiumProvider premiumProvider = targetScope.getInstance(PremiumProvider.class);
    // The local name differs from the looked-up type; what is injected is simply the scope's
    // AuthenticationRepository binding.
    AuthenticationRepository premiumAuthenticationStrategy = targetScope.getInstance(AuthenticationRepository.class);
    InAppBillingFactory inAppBillingFactory = targetScope.getInstance(InAppBillingFactory.class);
    // The constructor takes its arguments in this order: provider, authentication repository,
    // billing factory.
    return new CheckReceiptUseCase(premiumProvider, premiumAuthenticationStrategy, inAppBillingFactory);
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

  /**
   * Dependencies are resolved in the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
