/*
 * Builds GetSubscribedOffersUseCase for Toothpick. It pulls a PremiumProvider, a
 * QueryInAppInventoryUseCase and an AuthenticationRepository from the requesting scope and passes
 * them to the constructor in that order. The scope is used as given and every annotation flag
 * reports false, so the scope keeps no instance and each request yields a new use case.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.component.inapp.domain.usecase.QueryInAppInventoryUseCase;
import app.premium.subscription.AuthenticationRepository;
import fr.m6.m6replay.feature.premium.PremiumProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class GetSubscribedOffersUseCase__Factory implements Factory<GetSubscribedOffersUseCase> {

  @Override
  public GetSubscribedOffersUseCase createInstance(Scope scope) {
    // Resolving from the incoming scope means bindings in that scope or its parents supply all
    // three dependencies, and the result is only as shared as those bindings are.
    Scope parentScope = getTargetScope(scope);
    PremiumProvider premiumProvider = parentScope.getInstance(PremiumProvider.class);
    QueryInAppInventoryUseCase queryInAppInventoryUseCase = parentScope.getInstance(QueryInAppInventoryUseCase.class);
    AuthenticationRepository premiumAuthenticationStrategy = parentScope.getInstance(AuthenticationRepository.class);
    GetSubscribedOffersUseCase getSubscribedOffersUseCase = new GetSubscribedOffersUseCase(premiumProvider, queryInAppInventoryUseCase, premiumAuthenticationStrategy);
    return getSubscribedOffersUseCase;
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
