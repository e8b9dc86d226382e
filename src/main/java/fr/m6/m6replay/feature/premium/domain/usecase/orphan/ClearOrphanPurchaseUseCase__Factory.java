/*
 * Builds a ClearOrphanPurchaseUseCase for Toothpick by taking an InAppBillingOrphanPurchaseStorage
 * from the scope it is asked in and passing it to the constructor. Every annotation flag below
 * answers false, so the class is reported as neither singleton, releasable nor scoped.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

public final class ClearOrphanPurchaseUseCase__Factory implements Factory<ClearOrphanPurchaseUseCase> {
  @Override
  public ClearOrphanPurchaseUseCase createInstance(Scope scope) {
    // getTargetScope hands back its argument, so the storage comes from the very scope the request
    // was made in.
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage inAppBillingOrphanPurchaseStorage = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    return new ClearOrphanPurchaseUseCase(inAppBillingOrphanPurchaseStorage);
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
