/*
 * Creates UserSubscriptionStatusUseCase from a PremiumProvider and a ClockRepository taken from
 * the requesting scope. No scope, singleton or releasable flag is set, so each request builds a
 * new one.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;
import fr.m6.m6replay.feature.time.api.ClockRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class UserSubscriptionStatusUseCase__Factory implements Factory<UserSubscriptionStatusUseCase> {

  @Override
  public UserSubscriptionStatusUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    // ClockRepository comes from the time feature's api package, and the use case is handed
    // whichever implementation the scope binds, so swapping that binding changes the clock it
    // uses.
    ClockRepository clockRepository = parentScope.getInstance(ClockRepository.class);
    UserSubscriptionStatusUseCase userSubscriptionStatusUseCase = new UserSubscriptionStatusUseCase(premiumProvider, clockRepository);
    return userSubscriptionStatusUseCase;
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
