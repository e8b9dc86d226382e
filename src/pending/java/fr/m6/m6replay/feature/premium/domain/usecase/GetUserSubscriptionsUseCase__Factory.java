/*
 * Provides GetUserSubscriptionsUseCase to Toothpick, built around the PremiumProvider that the
 * requesting scope resolves. The factory keeps nothing between calls, so separate instances share
 * only what the scope's PremiumProvider binding shares.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetUserSubscriptionsUseCase__Factory implements Factory<GetUserSubscriptionsUseCase> {

  @Override
  public GetUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // PremiumProvider is the sole dependency, and no other object reaches the constructor.
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    GetUserSubscriptionsUseCase getUserSubscriptionsUseCase = new GetUserSubscriptionsUseCase(premiumProvider);
    return getUserSubscriptionsUseCase;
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
