/*
 * Builds GetOrphanPurchaseUseCase from three dependencies pulled out of the caller's scope: the
 * orphan-purchase storage, the InAppBillingFactory and GetPremiumOffersUseCase. Each one is
 * fetched in turn and handed to the constructor in the same order. The annotation flags are all
 * false, so the use case is reported as neither singleton nor scoped.
 */
package fr.m6.m6replay.feature.premium.domain.usecase.orphan;

import fr.m6.m6replay.feature.premium.data.disk.InAppBillingOrphanPurchaseStorage;
import fr.m6.m6replay.feature.premium.domain.usecase.GetPremiumOffersUseCase;
import fr.m6.m6replay.inappbilling.InAppBillingFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class GetOrphanPurchaseUseCase__Factory implements Factory<GetOrphanPurchaseUseCase> {
  @Override
  public GetOrphanPurchaseUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The storage here comes from the same scope as the storage given to the other orphan use
    // cases built in this package, so they share it whenever that scope binds one instance.
    InAppBillingOrphanPurchaseStorage inAppBillingOrphanPurchaseStorage = targetScope.getInstance(InAppBillingOrphanPurchaseStorage.class);
    InAppBillingFactory inAppBillingFactory = targetScope.getInstance(InAppBillingFactory.class);
    GetPremiumOffersUseCase getPremiumOffersUseCase = targetScope.getInstance(GetPremiumOffersUseCase.class);
    // Arguments go in constructor order; the three types differ, so swapping two would fail to
    // compile rather than wire the wrong object.
    return new GetOrphanPurchaseUseCase(inAppBillingOrphanPurchaseStorage, inAppBillingFactory, getPremiumOffersUseCase);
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
