/*
 * Provides a GetCurrentSubscriptionsUseCase by resolving a GetSubscribedOffersUseCase, a
 * HasIncrementalOffersUseCase and a PremiumProvider from the requesting scope.
 * HasIncrementalOffersUseCase is also requested by the available-offers factory, and since none of
 * these factories cache, each use case gets its own instance unless the scope binds one.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetCurrentSubscriptionsUseCase__Factory implements Factory<GetCurrentSubscriptionsUseCase> {
  @Override
  public GetCurrentSubscriptionsUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Each lookup can fail independently if its binding or one of its own dependencies is missing
    // in the scope chain.
    GetSubscribedOffersUseCase getSubscribedOffersUseCase = targetScope.getInstance(GetSubscribedOffersUseCase.class);
    HasIncrementalOffersUseCase hasIncrementalOffersUseCase = targetScope.getInstance(HasIncrementalOffersUseCase.class);
    PremiumProvider premiumProvider = targetScope.getInstance(PremiumProvider.class);
    // The constructor takes its arguments in this order: subscribed offers, incremental check,
    // provider.
    return new GetCurrentSubscriptionsUseCase(getSubscribedOffersUseCase, hasIncrementalOffersUseCase, premiumProvider);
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
   * The caller's scope is used for every lookup.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
