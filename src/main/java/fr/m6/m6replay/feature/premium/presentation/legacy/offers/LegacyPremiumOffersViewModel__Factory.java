/*
 * Lets Toothpick build LegacyPremiumOffersViewModel, which takes twenty-two constructor arguments.
 * createInstance resolves the target scope once, fetches each dependency from it in constructor
 * order, and hands them all to the constructor in a single call. Two of the arguments share the
 * IndexedStringProvider type and are told apart only by the name given to getInstance. All
 * annotation flags report false, so Toothpick treats the view model as unscoped and builds a new
 * one on every request.
 */
package fr.m6.m6replay.feature.premium.presentation.legacy.offers;

import app.premium.offers.OfferTexts;

import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper;
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase;

import app.config.ConfigStore;

import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase;
import fr.m6.m6replay.feature.geolocation.usecase.CanAccessAreasUseCase;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.HasFreeCouponAvailableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSsoOperatorsUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ComputeUpgradeProrationModeUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsLoadingUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.IsOfferSubscribedUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.ObserveUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.RefreshUserSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPeriodUseCase;

import app.premium.restriction.IndexedStringProvider;
import app.premium.restriction.OfferSubscriptionHelper;

import app.policy.ContentRatingFilter;
import app.policy.DeviceInfo;

import app.session.SessionSource;

import app.events.SubscriptionListener;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyPremiumOffersViewModel__Factory implements Factory<LegacyPremiumOffersViewModel> {
  @Override
  public LegacyPremiumOffersViewModel createInstance(Scope scope) {
    // The scope is resolved once and reused for all twenty-two lookups. Since getTargetScope
    // returns its input, bindings come from the caller's scope or the scopes above it.
    Scope targetScope = getTargetScope(scope);
    // Lookups run top to bottom, and each one may itself construct a dependency, so the first
    // failing lookup stops the chain before the view model exists.
    ComputeUpgradeProrationModeUseCase parametercomputeUpgradeProrationModeUseCase = targetScope.getInstance(ComputeUpgradeProrationModeUseCase.class);
    GetSubscribableOffersUseCase parametergetSubscribableOffersUseCase = targetScope.getInstance(GetSubscribableOffersUseCase.class);
    GetSsoOperatorsUseCase parametergetSsoOperatorsUseCase = targetScope.getInstance(GetSsoOperatorsUseCase.class);
    SessionSource parametersessionRepository = targetScope.getInstance(SessionSource.class);
    ObserveUserSubscriptionsUseCase parameterobserveUserSubscriptionsUseCase = targetScope.getInstance(ObserveUserSubscriptionsUseCase.class);
    IsLoadingUserSubscriptionsUseCase parameterisLoadingUserSubscriptionsUseCase = targetScope.getInstance(IsLoadingUserSubscriptionsUseCase.class);
    GetFormByFlowNameUseCase parametergetFormByFlowNameUseCase = targetScope.getInstance(GetFormByFlowNameUseCase.class);
    CombineProfileFieldsHelper parametercombineProfileFieldsHelper = targetScope.getInstance(CombineProfileFieldsHelper.class);
    SubscriptionListener parametersubscriptionListener = targetScope.getInstance(SubscriptionListener.class);
    GetBundleStringsUseCase parametergetBundleStringsUseCase = targetScope.getInstance(GetBundleStringsUseCase.class);
    OfferSubscriptionHelper parameteroffersSubscriptionHelper = targetScope.getInstance(OfferSubscriptionHelper.class);
    IsOfferSubscribedUseCase parameterisOfferSubscribedUseCase = targetScope.getInstance(IsOfferSubscribedUseCase.class);
    CanAccessAreasUseCase parametercanAccessAreasUseCase = targetScope.getInstance(CanAccessAreasUseCase.class);
    DeviceInfo parameterdeviceInfo = targetScope.getInstance(DeviceInfo.class);
    FormatPeriodUseCase parameterformatPeriodUseCase = targetScope.getInstance(FormatPeriodUseCase.class);
    ContentRatingFilter parametercontentRatingFilter = targetScope.getInstance(ContentRatingFilter.class);
    // The string argument is a binding name, so this value is the IndexedStringProvider registered
    // under that exact name, not an unnamed binding of the type. Renaming the binding elsewhere
    // without changing this string leaves this lookup without its binding.
    IndexedStringProvider parameterpackInformationTrialPeriodStringProvider = targetScope.getInstance(IndexedStringProvider.class, "fr.m6.m6replay.feature.premium.presentation.offer.PackInformationTrialPeriod");
    // This lookup has the same type as the previous one but a different name. Both values are
    // passed by position and have the same static type, so swapping them would still compile and
    // would hand the constructor the wrong provider.
    IndexedStringProvider parametersimplePeriodStringProvider = targetScope.getInstance(IndexedStringProvider.class, "fr.m6.m6replay.feature.premium.presentation.offer.SimplePeriod");
    HasFreeCouponAvailableOffersUseCase parameterhasFreeCouponAvailableOffersUseCase = targetScope.getInstance(HasFreeCouponAvailableOffersUseCase.class);
    RefreshUserSubscriptionsUseCase parameterrefreshUserSubscriptionsUseCase = targetScope.getInstance(RefreshUserSubscriptionsUseCase.class);
    ConfigStore parameterconfigService = targetScope.getInstance(ConfigStore.class);
    OfferTexts parameterauthManager = targetScope.getInstance(OfferTexts.class);
    // Locals are passed in the order they were fetched. The compiler's type checks catch most
    // misorderings, but not a swap of the two IndexedStringProvider values.
    return new LegacyPremiumOffersViewModel(parametercomputeUpgradeProrationModeUseCase, parametergetSubscribableOffersUseCase, parametergetSsoOperatorsUseCase, parametersessionRepository, parameterobserveUserSubscriptionsUseCase, parameterisLoadingUserSubscriptionsUseCase, parametergetFormByFlowNameUseCase, parametercombineProfileFieldsHelper, parametersubscriptionListener, parametergetBundleStringsUseCase, parameteroffersSubscriptionHelper, parameterisOfferSubscribedUseCase, parametercanAccessAreasUseCase, parameterdeviceInfo, parameterformatPeriodUseCase, parametercontentRatingFilter, parameterpackInformationTrialPeriodStringProvider, parametersimplePeriodStringProvider, parameterhasFreeCouponAvailableOffersUseCase, parameterrefreshUserSubscriptionsUseCase, parameterconfigService, parameterauthManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope means the view model lives wherever it is requested from, rather
    // than being pinned to a named scope.
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With hasSingletonAnnotation and hasScopeAnnotation both false, Toothpick does not cache the
    // result. Each injection of this type repeats every lookup above and yields a separate view
    // model.
    return false;
  }
}
