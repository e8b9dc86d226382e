/*
 * Creates SsoCheckReceiptUseCase for toothpick from the ReceiptServer and SubscriptionRepository2
 * bound in the requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.freemium.usecase;

import fr.m6.m6replay.feature.premium.data.freemium.api.ReceiptServer;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class SsoCheckReceiptUseCase__Factory implements Factory<SsoCheckReceiptUseCase> {
  @Override public SsoCheckReceiptUseCase createInstance(Scope scope) {
    // The target scope is fetched once and reused for both lookups, so the server and the
    // repository are resolved from one scope.
    Scope targetScope = getTargetScope(scope);
    ReceiptServer receiptServerInstance = targetScope.getInstance(ReceiptServer.class);
    SubscriptionRepository2 subscriptionRepository2Instance = targetScope.getInstance(SubscriptionRepository2.class);
    // Arguments follow the constructor order: the receipt server first, then
    // SubscriptionRepository2.
    return new SsoCheckReceiptUseCase(receiptServerInstance, subscriptionRepository2Instance);
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * None of the flags is true, so a new use case is built for each request.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
