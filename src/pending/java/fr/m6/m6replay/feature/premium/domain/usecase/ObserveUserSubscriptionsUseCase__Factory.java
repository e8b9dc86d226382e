/*
 * Supplies ObserveUserSubscriptionsUseCase to Toothpick by constructing it with the
 * PremiumProvider found in the requesting scope. Every annotation check returns false, so the
 * scope keeps no instance and each injection point gets its own.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class ObserveUserSubscriptionsUseCase__Factory implements Factory<ObserveUserSubscriptionsUseCase> {

  @Override
  public ObserveUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // The provider is fetched from the scope on each call, so rebinding PremiumProvider in a child
    // scope changes what newly built instances are given.
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    ObserveUserSubscriptionsUseCase observeUserSubscriptionsUseCase = new ObserveUserSubscriptionsUseCase(premiumProvider);
    return observeUserSubscriptionsUseCase;
  }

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
