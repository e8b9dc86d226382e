/*
 * Creates HasOrphanPurchaseUseCase from the InAppBillingOrphanPurchaseStorage found in the
 * requesting scope. The scope is not redirected, and all five annotation checks report false, so
 * nothing marks the use case as shared or releasable.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

public final class HasOrphanPurchaseUseCase__Factory implements Factory<HasOrphanPurchaseUseCase> {
  @Override
  public HasOrphanPurchaseUseCase createInstance(Scope scope) {
    // The storage is looked up through getTargetScope rather than the raw argument, so a change to
    // that method would move this lookup with it.
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage inAppBillingOrphanPurchaseStorage = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    return new HasOrphanPurchaseUseCase(inAppBillingOrphanPurchaseStorage);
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
