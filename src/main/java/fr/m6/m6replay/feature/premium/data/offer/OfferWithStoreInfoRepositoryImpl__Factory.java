/*
 * Creates an OfferWithStoreInfoRepositoryImpl by resolving a FeatureFlags, an OffersProvider and a
 * StoreBillingApi from the given scope. It passes them to the constructor in that order. Every
 * annotation query returns false, so the factory asks Toothpick for no scoping or reuse of the
 * result.
 */
package fr.m6.m6replay.feature.premium.data.offer;

import billing.store.StoreBillingApi;

import app.config3.FeatureFlags;

import app.premium.offers2.OffersProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class OfferWithStoreInfoRepositoryImpl__Factory implements Factory<OfferWithStoreInfoRepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public OfferWithStoreInfoRepositoryImpl createInstance(Scope scope) {
    scope = getTargetScope(scope);
    FeatureFlags param1 = (FeatureFlags) scope.getInstance(FeatureFlags.class);
    OffersProvider param2 = (OffersProvider) scope.getInstance(OffersProvider.class);
    StoreBillingApi param3 = (StoreBillingApi) scope.getInstance(StoreBillingApi.class);
    // A new object is built on every call, and the factory keeps no reference to it.
    return new OfferWithStoreInfoRepositoryImpl(param1, param2, param3);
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
