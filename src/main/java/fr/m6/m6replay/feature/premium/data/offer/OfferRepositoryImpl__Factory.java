/*
 * Builds an OfferRepositoryImpl for Toothpick. It pulls the five constructor arguments out of the
 * scope it is given and passes them by position. The scope first goes through getTargetScope,
 * which returns it unchanged. Every annotation query answers false, so this factory declares no
 * scope, singleton or releasable behaviour for the type.
 */
package fr.m6.m6replay.feature.premium.data.offer;

import android.content.Context;

import app.config.ConfigStore;

import app.policy.PlayServicesApi;

import fr.m6.m6replay.feature.premium.data.offer.api.OfferPageContentsProvider;

import app.offers.config.OfferSource;

import toothpick.Factory;
import toothpick.Scope;

public final class OfferRepositoryImpl__Factory implements Factory<OfferRepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public OfferRepositoryImpl createInstance(Scope scope) {
    // Because getTargetScope returns its argument, every lookup below runs against the caller's
    // own scope.
    scope = getTargetScope(scope);
    // Lookups run in constructor order. If one throws, the constructor is never reached.
    Context param1 = (Context) scope.getInstance(Context.class);
    ConfigStore param2 = (ConfigStore) scope.getInstance(ConfigStore.class);
    PlayServicesApi param3 = (PlayServicesApi) scope.getInstance(PlayServicesApi.class);
    OfferSource param4 = (OfferSource) scope.getInstance(OfferSource.class);
    OfferPageContentsProvider param5 = (OfferPageContentsProvider) scope.getInstance(OfferPageContentsProvider.class);
    return new OfferRepositoryImpl(param1, param2, param3, param4, param5);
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
