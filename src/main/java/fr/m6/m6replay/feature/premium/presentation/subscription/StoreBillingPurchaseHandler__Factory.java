/*
 * Lets Toothpick build a StoreBillingPurchaseHandler around a BillingPurchaser taken from the
 * requesting scope. Every flag is false, so each request constructs a new handler.
 */
package fr.m6.m6replay.feature.premium.presentation.subscription;

import app.billing2.BillingPurchaser;

import toothpick.Factory;
import toothpick.Scope;

public final class StoreBillingPurchaseHandler__Factory implements Factory<StoreBillingPurchaseHandler> {
  @Override
  public StoreBillingPurchaseHandler createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The purchaser is resolved on each call. If its binding is scoped, several handlers will
    // share one purchaser.
    BillingPurchaser billingPurchaser = targetScope.getInstance(BillingPurchaser.class);
    return new StoreBillingPurchaseHandler(billingPurchaser);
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
