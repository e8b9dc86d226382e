/*
 * Builds a PremiumProductsCastRestrictionManager for Toothpick. It resolves a
 * HasChromecastFeatureUseCase and a SubscriptionRepository2 from the requesting scope and passes
 * them to the constructor in that order. Unlike the other restriction managers, it needs no
 * Context.
 */
package fr.m6.m6replay.feature.cast.restriction;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasChromecastFeatureUseCase;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class PremiumProductsCastRestrictionManager__Factory implements Factory<PremiumProductsCastRestrictionManager> {
  @Override public PremiumProductsCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If the use case has no explicit binding, resolving it can itself trigger a further factory
    // and that factory's own dependency lookups.
    HasChromecastFeatureUseCase hasChromecastFeatureUseCase = targetScope.getInstance(HasChromecastFeatureUseCase.class);
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);
    // The use case is the first constructor argument and the repository the second, matching the
    // order of the lookups above.
    PremiumProductsCastRestrictionManager premiumProductsCastRestrictionManager = new PremiumProductsCastRestrictionManager(hasChromecastFeatureUseCase
    , subscriptionRepository);
    return premiumProductsCastRestrictionManager;
  }

  /**
   * Lookups start at the caller's scope and nothing is cached, so each call gets dependencies from
   * its own scope chain.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
