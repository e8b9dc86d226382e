/*
 * Builds a LegacyPremiumOffersViewModel for Toothpick from sixteen dependencies, all looked up in
 * the caller's scope and passed by position to one constructor. Fourteen are resolved by type
 * alone. The two PeriodResourceManager values are told apart by name strings, so two bindings of
 * one type can coexist. Every flag returns false, so each request yields a new view model and
 * repeats all sixteen lookups.
 */
package fr.m6.m6replay.feature.freemium.presentation.legacy.offers;

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan;
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase;
import fr.m6.m6replay.component.config.Config;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.GetAvailableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.IsLoadingUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.IsOfferPurchasedUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.ObserveUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.presentation.offers.PremiumOffersSubscribeWarningResourceManager;
import fr.m6.m6replay.feature.premium.presentation.viewmodel.PeriodResourceManager;
import fr.m6.m6replay.feature.profile.usecase.GetProfileFieldsForScreenUseCase;
import fr.m6.m6replay.manager.AppManager;
import fr.m6.m6replay.user.UserManager;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyPremiumOffersViewModel__Factory implements Factory<LegacyPremiumOffersViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public LegacyPremiumOffersViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The lookups run one after another. If any binding is missing, the call fails at that line
    // and no view model is built.
    GetAvailableOffersUseCase getAvailableOffersUseCase = targetScope.getInstance(GetAvailableOffersUseCase.class);
    UserManager userManager = targetScope.getInstance(UserManager.class);
    ObserveUserSubscriptionsUseCase observeUserSubscriptionsUseCase = targetScope.getInstance(ObserveUserSubscriptionsUseCase.class);
    IsLoadingUserSubscriptionsUseCase isLoadingUserSubscriptionsUseCase = targetScope.getInstance(IsLoadingUserSubscriptionsUseCase.class);
    GetProfileFieldsForScreenUseCase getProfileFieldsForScreenUseCase = targetScope.getInstance(GetProfileFieldsForScreenUseCase.class);
    SubscriptionFlowTaggingPlan subscriptionFlowTaggingPlan = targetScope.getInstance(SubscriptionFlowTaggingPlan.class);
    GetBundleStringsUseCase getBundleStringsUseCase = targetScope.getInstance(GetBundleStringsUseCase.class);
    PremiumOffersSubscribeWarningResourceManager premiumOffersSubscribeWarningResourceManager = targetScope.getInstance(PremiumOffersSubscribeWarningResourceManager.class);
    IsOfferPurchasedUseCase isOfferPurchasedUseCase = targetScope.getInstance(IsOfferPurchasedUseCase.class);
    CanAccessAreasUseCase canAccessAreasUseCase = targetScope.getInstance(CanAccessAreasUseCase.class);
    AppManager appManager = targetScope.getInstance(AppManager.class);
    FormatPeriodUseCase formatPeriodUseCase = targetScope.getInstance(FormatPeriodUseCase.class);
    // The name string must exactly match the name under which the binding was registered. Because
    // it is a plain string, a mismatch is not caught at compile time and only shows up as an
    // unbound lookup when this runs.
    PeriodResourceManager packInformationTrialPeriodResourceManager = targetScope.getInstance(PeriodResourceManager.class, "fr.m6.m6replay.feature.premium.presentation.viewmodel.PackInformationTrialPeriod");
    // This is the same type as the previous lookup under a different name, so the two may resolve
    // to different objects. Swapping these two variables in the constructor call below would still
    // compile but would hand each role the other's manager.
    PeriodResourceManager simplePeriodResourceManager = targetScope.getInstance(PeriodResourceManager.class, "fr.m6.m6replay.feature.premium.presentation.viewmodel.SimplePeriod");
    // Resolved by interface type, so the implementation that arrives depends on the scope's
    // binding. The Android implementation, for instance, is built from a Context by its own
    // factory.
    LegacyPremiumOffersResourceManager legacyPremiumOffersResourceManager = targetScope.getInstance(LegacyPremiumOffersResourceManager.class);
    Config config = targetScope.getInstance(Config.class);
    // The arguments follow the order in which they were resolved. Only the constructor's parameter
    // order ties each value to its role, which matters most for the two PeriodResourceManager
    // values.
    return new LegacyPremiumOffersViewModel(getAvailableOffersUseCase, userManager, observeUserSubscriptionsUseCase, isLoadingUserSubscriptionsUseCase, getProfileFieldsForScreenUseCase, subscriptionFlowTaggingPlan, getBundleStringsUseCase, premiumOffersSubscribeWarningResourceManager, isOfferPurchasedUseCase, canAccessAreasUseCase, appManager, formatPeriodUseCase, packInformationTrialPeriodResourceManager, simplePeriodResourceManager, legacyPremiumOffersResourceManager, config);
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
    // As with the other flags, false here means the view model is bound to no particular scope and
    // is rebuilt on each request.
    return false;
  }
}
