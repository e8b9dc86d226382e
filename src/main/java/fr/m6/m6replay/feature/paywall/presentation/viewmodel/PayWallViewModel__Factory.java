/*
 * Supplies PayWallViewModel to Toothpick by looking up its six constructor arguments in the
 * requesting scope and passing them in constructor order. getTargetScope picks the scope that the
 * lookups use, and the flag methods report no scope, singleton or releasable annotation.
 */
package fr.m6.m6replay.feature.paywall.presentation.viewmodel;

import app.config3.FeatureFlags;
import app.session.SessionSource;
import app.subscription.labels.SubscriptionLabels;

import fr.m6.m6replay.analytics.feature.PayWallTaggingPlan;
import fr.m6.m6replay.component.bundle.domain.usecase.GetBundleStringsUseCase;

import premium4.PremiumFlow;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Every flag is false, so Toothpick keeps no instance: each request builds a new view model from
 * the caller's scope.
 */
public final class PayWallViewModel__Factory implements Factory<PayWallViewModel> {
  @Override
  public PayWallViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SubscriptionLabels subscriptionLabels = targetScope.getInstance(SubscriptionLabels.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    PayWallTaggingPlan payWallTaggingPlan = targetScope.getInstance(PayWallTaggingPlan.class);
    FeatureFlags featureFlags = targetScope.getInstance(FeatureFlags.class);
    PremiumFlow premiumFlow = targetScope.getInstance(PremiumFlow.class);
    GetBundleStringsUseCase getBundleStringsUseCase = targetScope.getInstance(GetBundleStringsUseCase.class);
    // Arguments follow the constructor's parameter order, and since all six have different types,
    // a mismatch in that order would show up as a compile error.
    return new PayWallViewModel(subscriptionLabels, sessionSource, payWallTaggingPlan, featureFlags, premiumFlow, getBundleStringsUseCase);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The requesting scope itself is used, so all six dependencies resolve from the caller's
    // scope.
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
