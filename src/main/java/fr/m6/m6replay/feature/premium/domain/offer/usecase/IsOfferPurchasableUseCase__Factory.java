/*
 * Creates IsOfferPurchasableUseCase for toothpick from the Context and ConfigStore bound in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.premium.domain.offer.usecase;

import android.content.Context;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class IsOfferPurchasableUseCase__Factory implements Factory<IsOfferPurchasableUseCase> {
  @Override public IsOfferPurchasableUseCase createInstance(Scope scope) {
    // The scope is resolved once and used for both lookups, so the context and the config come
    // from the same scope.
    Scope targetScope = getTargetScope(scope);
    Context contextInstance = targetScope.getInstance(Context.class);
    ConfigStore configStoreInstance = targetScope.getInstance(ConfigStore.class);
    // The use case receives the Context first and the ConfigStore second, matching its
    // constructor.
    return new IsOfferPurchasableUseCase(contextInstance, configStoreInstance);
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
   * No flag is set, so a new instance is created each time.
   */
  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
