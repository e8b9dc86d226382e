/*
 * Gives Toothpick a way to build ClearOrphanPurchaseUseCase. One InAppBillingOrphanPurchaseStorage
 * is fetched from the requesting scope and handed to the constructor, and the flag methods rule
 * out caching and scope binding.
 */
package fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds ClearOrphanPurchaseUseCase around the orphan purchase storage found in the caller's scope.
 */
public final class ClearOrphanPurchaseUseCase__Factory implements Factory<ClearOrphanPurchaseUseCase> {
  @Override
  @SuppressWarnings("unchecked")
  public ClearOrphanPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage, named session here, is whatever the scope yields. If the scope binds a single
    // instance, this use case shares it with the other orphan use cases that resolve it from the
    // same scope.
    InAppBillingOrphanPurchaseStorage session = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);

    return new ClearOrphanPurchaseUseCase(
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
