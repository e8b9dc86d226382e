/*
 * Supplies LegacyGetSubscriptionFlowExtraUseCase to Toothpick. createInstance resolves four
 * dependencies from the requesting scope: a media lookup use case, a program lookup use case, an
 * offers use case and a UriFactory. It passes them to the constructor in that order. No flag asks
 * for a singleton, scope binding or release, so each request builds a new instance.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase;

import fr.m6.m6replay.feature.premium.domain.freemium.usecase.GetOffersUseCase;
import fr.m6.m6replay.feature.replay.usecase.GetMediaFromIdUseCase;
import fr.m6.m6replay.provider.replay.usecase.GetProgramFromIdUseCase;

import app.deeplink2.UriFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class LegacyGetSubscriptionFlowExtraUseCase__Factory implements Factory<LegacyGetSubscriptionFlowExtraUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public LegacyGetSubscriptionFlowExtraUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    GetMediaFromIdUseCase getMediaFromIdUseCase = targetScope.getInstance(GetMediaFromIdUseCase.class);
    GetProgramFromIdUseCase getProgramFromIdUseCase = targetScope.getInstance(GetProgramFromIdUseCase.class);
    GetOffersUseCase getOffersUseCase = targetScope.getInstance(GetOffersUseCase.class);
    // All four lookups share targetScope, which is the caller's scope, so they resolve against the
    // same bindings within a single call.
    UriFactory uriFactory = targetScope.getInstance(UriFactory.class);

    return new LegacyGetSubscriptionFlowExtraUseCase(
       getMediaFromIdUseCase 
       , getProgramFromIdUseCase 
       , getOffersUseCase 
       , uriFactory 
    );
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
}
