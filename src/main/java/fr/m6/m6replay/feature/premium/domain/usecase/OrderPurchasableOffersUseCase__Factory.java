/*
 * Lets Toothpick build OrderPurchasableOffersUseCase, which takes no dependencies, so the scope
 * argument plays no part in creating it.
 */
package fr.m6.m6replay.feature.premium.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class OrderPurchasableOffersUseCase__Factory implements Factory<OrderPurchasableOffersUseCase> {

  @Override
  public OrderPurchasableOffersUseCase createInstance(Scope scope) {
    // Each call returns a new instance, and with every annotation flag false, Toothpick does not
    // hold on to one in the scope.
    return new OrderPurchasableOffersUseCase();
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
