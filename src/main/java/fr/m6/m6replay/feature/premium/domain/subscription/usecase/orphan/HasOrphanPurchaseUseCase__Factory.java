/*
 * Provides HasOrphanPurchaseUseCase to Toothpick. It resolves an InAppBillingOrphanPurchaseStorage
 * in the requesting scope and passes it to the constructor, and getTargetScope returns the
 * caller's scope untouched.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds HasOrphanPurchaseUseCase on the orphan purchase storage from the caller's scope, with a new instance each
 * time.
 */
public final class HasOrphanPurchaseUseCase__Factory implements Factory<HasOrphanPurchaseUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public HasOrphanPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage is looked up again on each call, so a different requesting scope can give the
    // use case a different storage.
    InAppBillingOrphanPurchaseStorage session = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);

    return new HasOrphanPurchaseUseCase(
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
    // This returns false, so the binding is not restricted to one scope.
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
