/*
 * Provides SaveOrphanPurchaseUseCase to Toothpick. createInstance resolves the orphan purchase
 * storage in the requesting scope and wraps it in a new use case, and the false flags keep
 * Toothpick from caching or releasing it.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds SaveOrphanPurchaseUseCase on the orphan purchase storage resolved from the caller's scope.
 */
public final class SaveOrphanPurchaseUseCase__Factory implements Factory<SaveOrphanPurchaseUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public SaveOrphanPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage is resolved through the same type as in the clear, get and has orphan factories,
    // so all of them work on the storage the scope binds for that type.
    InAppBillingOrphanPurchaseStorage session = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);

    return new SaveOrphanPurchaseUseCase(
       session 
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
