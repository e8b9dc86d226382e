/*
 * Supplies InAppBillingPurchaseHandler objects by resolving an InAppBillingFactory in the caller's
 * scope and passing it straight to the constructor. All annotation flags report false.
 */
package fr.m6.m6replay.feature.premium.presentation;

import fr.m6.m6replay.inappbilling.InAppBillingFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class InAppBillingPurchaseHandler__Factory implements Factory<InAppBillingPurchaseHandler> {
  @Override
  public InAppBillingPurchaseHandler createInstance(Scope scope) {
    // Lookup and construction share one expression; getTargetScope is still called so the lookup
    // follows whatever scope it names.
    return new InAppBillingPurchaseHandler(getTargetScope(scope).getInstance(InAppBillingFactory.class));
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
