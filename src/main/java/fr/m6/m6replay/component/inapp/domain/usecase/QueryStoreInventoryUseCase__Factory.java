/*
 * Supplies QueryStoreInventoryUseCase instances to Toothpick by resolving a StoreBillingApi from
 * the requesting scope and passing it to the constructor. All flag methods return false, so no
 * scope binding or caching is requested by this factory.
 */
package fr.m6.m6replay.component.inapp.domain.usecase;

import billing.store.StoreBillingApi;

import toothpick.Factory;
import toothpick.Scope;

public final class QueryStoreInventoryUseCase__Factory implements Factory<QueryStoreInventoryUseCase> {

  @Override
  public QueryStoreInventoryUseCase createInstance(Scope scope) {
    // The billing API is looked up in the caller's scope, which getTargetScope returns unchanged.
    Scope targetScope = getTargetScope(scope);
    StoreBillingApi storeBillingApi = targetScope.getInstance(StoreBillingApi.class);
    return new QueryStoreInventoryUseCase(storeBillingApi);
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
