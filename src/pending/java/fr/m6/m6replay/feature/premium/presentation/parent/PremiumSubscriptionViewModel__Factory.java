/*
 * Builds PremiumSubscriptionViewModel from four dependencies taken from the caller's scope: the
 * use case that initializes the subscription flow, the analytics tagging plan, a resource manager
 * and a deep-link creator. They are resolved one after another and passed to the constructor in
 * that order. All annotation flags are false, so the view model is reported as neither singleton,
 * releasable nor scoped.
 */
package fr.m6.m6replay.feature.premium.presentation.parent;

import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan;
import fr.m6.m6replay.deeplink.CommonDeepLinkCreator;
import fr.m6.m6replay.feature.premium.domain.usecase.InitializeSubscriptionFlowUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class PremiumSubscriptionViewModel__Factory implements Factory<PremiumSubscriptionViewModel> {
  @Override
  public PremiumSubscriptionViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InitializeSubscriptionFlowUseCase initializeSubscriptionFlowUseCase = targetScope.getInstance(InitializeSubscriptionFlowUseCase.class);
    SubscriptionFlowTaggingPlan subscriptionFlowTaggingPlan = targetScope.getInstance(SubscriptionFlowTaggingPlan.class);
    // Looked up by the PremiumSubscriptionResourceManager type, so the
    // AndroidPremiumSubscriptionResourceManager factory is used only if the scope maps that type
    // to it.
    PremiumSubscriptionResourceManager premiumSubscriptionResourceManager = targetScope.getInstance(PremiumSubscriptionResourceManager.class);
    CommonDeepLinkCreator commonDeepLinkCreator = targetScope.getInstance(CommonDeepLinkCreator.class);
    // Each argument type is distinct, so the compiler rejects a mismatched order here.
    return new PremiumSubscriptionViewModel(initializeSubscriptionFlowUseCase, subscriptionFlowTaggingPlan, premiumSubscriptionResourceManager, commonDeepLinkCreator);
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
