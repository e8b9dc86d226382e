/*
 * Assembles InitializeSubscriptionFlowUseCase for Toothpick from five collaborators resolved in
 * the requesting scope: GetMediaFromIdUseCase, GetProgramFromIdUseCase, GetOrphanPurchaseUseCase,
 * GetPremiumOffersUseCase and CommonDeepLinkCreator. These come from the replay, replay provider,
 * deeplink and orphan-purchase packages, so the requesting scope must reach bindings or factories
 * for all of them. Each request builds a new use case, and resolution stops with an exception at
 * the first dependency that cannot be found.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.deeplink.CommonDeepLinkCreator;
import fr.m6.m6replay.feature.premium.domain.usecase.orphan.GetOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase;
import fr.m6.m6replay.provider.replay.usecase.GetProgramFromIdUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class InitializeSubscriptionFlowUseCase__Factory implements Factory<InitializeSubscriptionFlowUseCase> {

  @Override
  public InitializeSubscriptionFlowUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    GetMediaFromIdUseCase getMediaFromIdUseCase = parentScope.getInstance(GetMediaFromIdUseCase.class);
    GetProgramFromIdUseCase getProgramFromIdUseCase = parentScope.getInstance(GetProgramFromIdUseCase.class);
    GetOrphanPurchaseUseCase getOrphanPurchaseUseCase = parentScope.getInstance(GetOrphanPurchaseUseCase.class);
    // Unless the scope binds it directly, this is resolved through the GetPremiumOffersUseCase
    // factory in this package, which in turn fetches a PremiumProvider.
    GetPremiumOffersUseCase getPremiumOffersUseCase = parentScope.getInstance(GetPremiumOffersUseCase.class);
    CommonDeepLinkCreator commonDeepLinkCreator = parentScope.getInstance(CommonDeepLinkCreator.class);
    InitializeSubscriptionFlowUseCase initializeSubscriptionFlowUseCase = new InitializeSubscriptionFlowUseCase(getMediaFromIdUseCase, getProgramFromIdUseCase, getOrphanPurchaseUseCase, getPremiumOffersUseCase, commonDeepLinkCreator);
    return initializeSubscriptionFlowUseCase;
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
