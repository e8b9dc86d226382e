package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds ReportOrphanPurchaseRetrievalErrorUseCase on the orphan purchase storage resolved from the caller's
 * scope.
 */
public final class ReportOrphanPurchaseRetrievalErrorUseCase__Factory implements Factory<ReportOrphanPurchaseRetrievalErrorUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ReportOrphanPurchaseRetrievalErrorUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    InAppBillingOrphanPurchaseStorage session = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);

    return new ReportOrphanPurchaseRetrievalErrorUseCase(
       session 
    );
  }

  /**
   * The target scope is the scope passed in, so the orphan purchase storage is looked up starting from wherever
   * the request began.
   */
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
