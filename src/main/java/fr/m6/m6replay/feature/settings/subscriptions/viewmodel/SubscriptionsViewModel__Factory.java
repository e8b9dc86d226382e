/*
 * Builds a new SubscriptionsViewModel for each request from six dependencies resolved in the
 * requesting scope. PremiumTexts is looked up by its interface type, so whatever the scope binds
 * to it is used; the subscriptions resource manager is bound under that type. The arguments go to
 * the constructor by position, in the order they are resolved, and the annotation flags all report
 * false, so nothing is cached.
 */
package fr.m6.m6replay.feature.settings.subscriptions.viewmodel;

import app.config3.FeatureFlags;
import app.events.ShareCallback;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase;
import fr.m6.m6replay.feature.premium.domain.usecase.FormatPriceAndPeriodUseCase;

import premium.PremiumTexts;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Toothpick factory for the My subscriptions view model, which the screen's view model factory asks
 * for by name: a new view model on each request.
 */
public final class SubscriptionsViewModel__Factory implements Factory<SubscriptionsViewModel> {
  @Override
  public SubscriptionsViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    PremiumTexts texts = targetScope.getInstance(PremiumTexts.class);
    FormatPriceAndPeriodUseCase formatPriceAndPeriodUseCase = targetScope.getInstance(FormatPriceAndPeriodUseCase.class);
    GetCurrentSubscriptionsUseCase getCurrentSubscriptionsUseCase = targetScope.getInstance(GetCurrentSubscriptionsUseCase.class);
    GetRetrievablePurchasesUseCase getRetrievablePurchasesUseCase = targetScope.getInstance(GetRetrievablePurchasesUseCase.class);
    FeatureFlags featureFlags = targetScope.getInstance(FeatureFlags.class);
    ShareCallback shareCallback = targetScope.getInstance(ShareCallback.class);
    // Order matters: the constructor takes texts, price formatting, current subscriptions,
    // retrievable purchases, feature flags, then the share callback.
    return new SubscriptionsViewModel(texts, formatPriceAndPeriodUseCase, getCurrentSubscriptionsUseCase,
        getRetrievablePurchasesUseCase, featureFlags, shareCallback);
  }

  /**
   * Returning the given scope means all six lookups start from the scope that asked.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
