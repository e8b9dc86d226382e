/*
 * Builds IsLoadingUserSubscriptionsUseCase around the PremiumProvider that the requesting scope
 * resolves, and returns a separate instance for each request.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class IsLoadingUserSubscriptionsUseCase__Factory implements Factory<IsLoadingUserSubscriptionsUseCase> {

  @Override
  public IsLoadingUserSubscriptionsUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    // GetUserSubscriptionsUseCase and ObserveUserSubscriptionsUseCase take the same
    // PremiumProvider type, so whether all three see one provider depends on how the scope binds
    // it.
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    IsLoadingUserSubscriptionsUseCase isLoadingUserSubscriptionsUseCase = new IsLoadingUserSubscriptionsUseCase(premiumProvider);
    return isLoadingUserSubscriptionsUseCase;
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
