/*
 * Builds a DefaultPremiumOffersViewModel for the Toothpick injector by looking up its twenty
 * constructor dependencies, one after another, in the scope it is given and passing them to the
 * constructor. All lookups finish before the constructor runs, so if any lookup throws, no view
 * model is created. Every flag method returns false, so this factory gives Toothpick no
 * instruction to cache or scope the result, and each createInstance call builds a new view model.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import com.obnomex.feature.account.data.common.repository.CombineProfileFieldsHelper;
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase;

import app.premium.restriction.IndexedStringProvider;
import app.premium.restriction.OfferSubscriptionHelper;
import app.premium.restriction.PremiumOfferStrings;
import app.premium.restriction.PremiumTextResources;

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

import app.session.SessionSource;

import app.policy.ContentRatingFilter;

import toothpick.Factory;
import toothpick.Scope;

import app.events.SubscriptionListener;

public final class DefaultPremiumOffersViewModel__Factory implements Factory<DefaultPremiumOffersViewModel> {
  @Override
  public DefaultPremiumOffersViewModel createInstance(Scope scope) {
    // Every lookup below goes through the scope returned by getTargetScope rather than the raw
    // argument, so changing getTargetScope changes where all twenty dependencies come from.
    Scope targetScope = getTargetScope(scope);
    // Each getInstance call asks Toothpick for that type in this scope or its parent scopes. The
    // results live only in these locals until they are handed to the constructor.
    ComputeUpgradeProrationModeUseCase computeUpgradeProrationModeUseCase =
        targetScope.getInstance(ComputeUpgradeProrationModeUseCase.class);
    GetSubscribableOffersUseCase getSubscribableOffersUseCase =
        targetScope.getInstance(GetSubscribableOffersUseCase.class);
    GetSsoOperatorsUseCase getSsoOperatorsUseCase =
        targetScope.getInstance(GetSsoOperatorsUseCase.class);
    ObserveUserSubscriptionsUseCase observeUserSubscriptionsUseCase =
        targetScope.getInstance(ObserveUserSubscriptionsUseCase.class);
    IsLoadingUserSubscriptionsUseCase isLoadingUserSubscriptionsUseCase =
        targetScope.getInstance(IsLoadingUserSubscriptionsUseCase.class);
    GetFormByFlowNameUseCase getFormByFlowNameUseCase =
        targetScope.getInstance(GetFormByFlowNameUseCase.class);
    CombineProfileFieldsHelper combineProfileFieldsHelper =
        targetScope.getInstance(CombineProfileFieldsHelper.class);
    GetBundleStringsUseCase getBundleStringsUseCase =
        targetScope.getInstance(GetBundleStringsUseCase.class);
    // SubscriptionListener is also requested by the PrileLorViewModel and
    // PremiumSubscriptionViewModel factories. Whether they all receive the same object depends on
    // how that type is bound in the scope, not on this factory.
    SubscriptionListener subscriptionListener =
        targetScope.getInstance(SubscriptionListener.class);
    OfferSubscriptionHelper offerSubscriptionHelper =
        targetScope.getInstance(OfferSubscriptionHelper.class);
    IsOfferSubscribedUseCase isOfferSubscribedUseCase =
        targetScope.getInstance(IsOfferSubscribedUseCase.class);
    CanAccessAreasUseCase canAccessAreasUseCase =
        targetScope.getInstance(CanAccessAreasUseCase.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    ContentRatingFilter contentRatingFilter =
        targetScope.getInstance(ContentRatingFilter.class);
    HasFreeCouponAvailableOffersUseCase hasFreeCouponAvailableOffersUseCase =
        targetScope.getInstance(HasFreeCouponAvailableOffersUseCase.class);
    RefreshUserSubscriptionsUseCase refreshUserSubscriptionsUseCase =
        targetScope.getInstance(RefreshUserSubscriptionsUseCase.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    PremiumTextResources premiumTextResources =
        targetScope.getInstance(PremiumTextResources.class);
    IndexedStringProvider indexedStringProvider =
        targetScope.getInstance(IndexedStringProvider.class);
    PremiumOfferStrings premiumOfferStrings =
        targetScope.getInstance(PremiumOfferStrings.class);
    // The argument list must match the constructor's parameters in count and order. A new
    // dependency needs its own lookup above and an argument in the same position here.
    return new DefaultPremiumOffersViewModel(
        computeUpgradeProrationModeUseCase,
        getSubscribableOffersUseCase,
        getSsoOperatorsUseCase,
        observeUserSubscriptionsUseCase,
        isLoadingUserSubscriptionsUseCase,
        getFormByFlowNameUseCase,
        combineProfileFieldsHelper,
        getBundleStringsUseCase,
        subscriptionListener,
        offerSubscriptionHelper,
        isOfferSubscribedUseCase,
        canAccessAreasUseCase,
        sessionSource,
        contentRatingFilter,
        hasFreeCouponAvailableOffersUseCase,
        refreshUserSubscriptionsUseCase,
        configStore,
        premiumTextResources,
        indexedStringProvider,
        premiumOfferStrings);
  }

  /**
   * Returning the incoming scope unchanged means the view model is created in whatever scope
   * requested it, and its dependencies are drawn from that same scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False tells Toothpick the type has no releasable marker, so no instance from this factory is
   * kept for later release.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * False means the view model is not tied to a scope annotation, so any scope that can resolve
   * its dependencies can create it.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * False means Toothpick keeps no single provider-produced instance of this type.
   */
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  /**
   * False here, together with the other flags, means nothing caches the result, so two requests
   * produce two separate view models.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
