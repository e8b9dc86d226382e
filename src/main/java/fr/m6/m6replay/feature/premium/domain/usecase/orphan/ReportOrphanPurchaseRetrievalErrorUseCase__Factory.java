/*
 * Makes ReportOrphanPurchaseRetrievalErrorUseCase instances for Toothpick, wiring in the
 * InAppBillingOrphanPurchaseStorage that the requesting scope provides. Its only real work is in
 * createInstance. The remaining methods say the target scope is the caller's own and that the
 * class carries no singleton, releasable or scope annotation.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

public final class ReportOrphanPurchaseRetrievalErrorUseCase__Factory implements Factory<ReportOrphanPurchaseRetrievalErrorUseCase> {
  @Override
  public ReportOrphanPurchaseRetrievalErrorUseCase createInstance(Scope scope) {
    // The target scope is fetched once and reused, which keeps the lookup and any future extra
    // lookups in the same scope.
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage inAppBillingOrphanPurchaseStorage = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    return new ReportOrphanPurchaseRetrievalErrorUseCase(inAppBillingOrphanPurchaseStorage);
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
