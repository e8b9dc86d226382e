/*
 * Provides a GetAvailableOffersUseCase by resolving six collaborators from the requesting scope
 * and passing them to its constructor. Three are other use cases: purchasable offers,
 * incremental-offer detection and proration mode. The others are a PremiumProvider, a
 * user-subscriptions use case and the AuthenticationRepository. Each use-case dependency is
 * resolved through the injector, so its own factory and dependencies run as well. No flag is set,
 * so nothing is cached.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetAvailableOffersUseCase__Factory implements Factory<GetAvailableOffersUseCase> {
  @Override
  public GetAvailableOffersUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetPurchasableOffersUseCase getPurchasableOffersUseCase = targetScope.getInstance(GetPurchasableOffersUseCase.class);
    HasIncrementalOffersUseCase hasIncrementalOffersUseCase = targetScope.getInstance(HasIncrementalOffersUseCase.class);
    // Its factory needs no dependencies, so this lookup always creates a fresh instance unless the
    // scope binds a replacement.
    ComputeUpgradeProrationModeUseCase computeUpgradeProrationModeUseCase = targetScope.getInstance(ComputeUpgradeProrationModeUseCase.class);
    PremiumProvider premiumProvider = targetScope.getInstance(PremiumProvider.class);
    GetUserSubscriptionsUseCase getUserSubscriptionsUseCase = targetScope.getInstance(GetUserSubscriptionsUseCase.class);
    // Looked up by interface, so the scope decides which authentication implementation is
    // supplied.
    AuthenticationRepository premiumAuthenticationStrategy = targetScope.getInstance(AuthenticationRepository.class);
    // The constructor order is fixed: purchasable, incremental, proration, provider,
    // subscriptions, authentication.
    return new GetAvailableOffersUseCase(getPurchasableOffersUseCase, hasIncrementalOffersUseCase,
        computeUpgradeProrationModeUseCase, premiumProvider, getUserSubscriptionsUseCase, premiumAuthenticationStrategy);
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
   * All six lookups use the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
