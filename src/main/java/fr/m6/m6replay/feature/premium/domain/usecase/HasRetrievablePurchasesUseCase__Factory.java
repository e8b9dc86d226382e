/*
 * Creates HasRetrievablePurchasesUseCase for Toothpick, handing it the InAppBillingFactory found
 * in the requesting scope. No caching flag is set, so repeated injections get separate use case
 * objects, and those objects share an InAppBillingFactory only if the scope binds a single one.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import fr.m6.m6replay.inappbilling.InAppBillingFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class HasRetrievablePurchasesUseCase__Factory implements Factory<HasRetrievablePurchasesUseCase> {

  @Override
  public HasRetrievablePurchasesUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    InAppBillingFactory inAppBillingFactory = parentScope.getInstance(InAppBillingFactory.class);
    // InAppBillingFactory is the only dependency, so adding a constructor parameter means adding a
    // matching getInstance call here.
    HasRetrievablePurchasesUseCase hasRetrievablePurchasesUseCase = new HasRetrievablePurchasesUseCase(inAppBillingFactory);
    return hasRetrievablePurchasesUseCase;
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
