/*
 * Gives Toothpick a way to create IxviZoUrlProviderImpl: createInstance looks up ConfigStore in
 * the scope returned by getTargetScope, which is the scope passed in, and passes it to the
 * constructor.
 */
package fr.m6.m6replay.feature.consent.inject;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class IxviZoUrlProviderImpl__Factory implements Factory<IxviZoUrlProviderImpl> {
  @Override
  public IxviZoUrlProviderImpl createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    ConfigStore param1 = scope1.getInstance(app.config.ConfigStore.class);
    // A missing ConfigStore binding makes the lookup above fail before any provider is
    // constructed.
    return new IxviZoUrlProviderImpl(param1);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
