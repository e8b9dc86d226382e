/*
 * Supplies SaveOrphanPurchaseUseCase by resolving an InAppBillingOrphanPurchaseStorage in the
 * caller's scope and passing it to the constructor. The target scope is unchanged and every
 * annotation check reports false.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

public final class SaveOrphanPurchaseUseCase__Factory implements Factory<SaveOrphanPurchaseUseCase> {
  @Override
  public SaveOrphanPurchaseUseCase createInstance(Scope scope) {
    // Resolving through getTargetScope keeps this lookup tied to the scope that method returns.
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage inAppBillingOrphanPurchaseStorage = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    return new SaveOrphanPurchaseUseCase(inAppBillingOrphanPurchaseStorage);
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
