/*
 * Toothpick factory that builds the premium offers view model from thirteen dependencies, each
 * pulled by class from the scope passed in. createInstance first fixes the target scope, which
 * here is that same scope, then resolves the dependencies one by one and hands them to the
 * constructor in order. Each call yields a new view model, and the false annotation flags give
 * Toothpick no scope, singleton or releasable rule for it.
 */
package fr.evradex.app.feature.premium.presentation.offers;

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan;
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.IsLoadingUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ObserveUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.presentation.offers.PremiumOffersSubscribeWarningResourceManager;
import fr.m6.m6replay.feature.profile.usecase.GetProfileFieldsForScreenUseCase;
import fr.m6.m6replay.user.UserManager;

import toothpick.Factory;
import toothpick.Scope;

public final class SaltoPremiumOffersViewModel__Factory implements Factory<SaltoPremiumOffersViewModel> {
  @SuppressWarnings("unchecked")
  @Override
  public SaltoPremiumOffersViewModel createInstance(Scope scope) {
    // All lookups below go through this scope, so changing getTargetScope would move every
    // dependency lookup at once.
    Scope targetScope = getTargetScope(scope);
    // Each dependency is requested by its own class, so the scope must hold or be able to build a
    // binding for all thirteen types.
    GetAvailableOffersUseCase param1 =
        (GetAvailableOffersUseCase) targetScope.getInstance(GetAvailableOffersUseCase.class);
    ObserveUserSubscriptionsUseCase param2 =
        (ObserveUserSubscriptionsUseCase) targetScope.getInstance(ObserveUserSubscriptionsUseCase.class);
    IsLoadingUserSubscriptionsUseCase param3 =
        (IsLoadingUserSubscriptionsUseCase) targetScope.getInstance(IsLoadingUserSubscriptionsUseCase.class);
    GetProfileFieldsForScreenUseCase param4 =
        (GetProfileFieldsForScreenUseCase) targetScope.getInstance(GetProfileFieldsForScreenUseCase.class);
    GetBundleStringsUseCase param5 =
        (GetBundleStringsUseCase) targetScope.getInstance(GetBundleStringsUseCase.class);
    SubscriptionFlowTaggingPlan param6 =
        (SubscriptionFlowTaggingPlan) targetScope.getInstance(SubscriptionFlowTaggingPlan.class);
    PremiumOffersSubscribeWarningResourceManager param7 =
        (PremiumOffersSubscribeWarningResourceManager) targetScope.getInstance(PremiumOffersSubscribeWarningResourceManager.class);
    IsOfferPurchasedUseCase param8 =
        (IsOfferPurchasedUseCase) targetScope.getInstance(IsOfferPurchasedUseCase.class);
    CanAccessAreasUseCase param9 =
        (CanAccessAreasUseCase) targetScope.getInstance(CanAccessAreasUseCase.class);
    UserManager param10 =
        (UserManager) targetScope.getInstance(UserManager.class);
    // Requested by this type, so whichever implementation the scope binds to it is what the view
    // model receives.
    SaltoPremiumOffersResourceManager param11 =
        (SaltoPremiumOffersResourceManager) targetScope.getInstance(SaltoPremiumOffersResourceManager.class);
    FormatPeriodUseCase param12 =
        (FormatPeriodUseCase) targetScope.getInstance(FormatPeriodUseCase.class);
    FormatPriceAndPeriodUseCase param13 =
        (FormatPriceAndPeriodUseCase) targetScope.getInstance(FormatPriceAndPeriodUseCase.class);
    // The thirteen values go in constructor parameter order.
    return new SaltoPremiumOffersViewModel(param1, param2, param3, param4, param5, param6, param7, param8, param9, param10, param11, param12, param13);
  }

  /**
   * All five flags are false, matching a class with no scope or lifecycle annotations.
   */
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
   * Lookups start in the caller's own scope rather than a different target scope.
   */
  @Override
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
