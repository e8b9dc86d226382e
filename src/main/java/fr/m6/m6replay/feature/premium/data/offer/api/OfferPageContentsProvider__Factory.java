/*
 * Toothpick factory that builds an OfferPageContentsProvider from the ConfigStore found in the
 * scope passed to createInstance.
 */
package fr.m6.m6replay.feature.premium.data.offer.api;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class OfferPageContentsProvider__Factory implements Factory<OfferPageContentsProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public OfferPageContentsProvider createInstance(Scope scope) {
    // getTargetScope returns its argument, so the lookup starts from the caller's own scope.
    scope = getTargetScope(scope);
    ConfigStore param1 = (ConfigStore) scope.getInstance(ConfigStore.class);
    return new OfferPageContentsProvider(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
      return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    // All five annotation checks return false, so Toothpick is told the type carries no
    // releasable, scope or singleton marker.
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

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
