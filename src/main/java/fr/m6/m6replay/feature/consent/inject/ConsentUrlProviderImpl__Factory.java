/*
 * Creates a ConsentUrlProviderImpl for Toothpick, handing it the ConfigStore looked up in the
 * requesting scope.
 */
package fr.m6.m6replay.feature.consent.inject;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentUrlProviderImpl__Factory implements Factory<ConsentUrlProviderImpl> {
  @Override
  public ConsentUrlProviderImpl createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    ConfigStore param1 = scope1.getInstance(app.config.ConfigStore.class);
    return new ConsentUrlProviderImpl(param1);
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
    // No scope annotation is reported, so Toothpick can build this provider in any scope that asks
    // for it; together with the false singleton flags, callers should not assume they share one
    // instance.
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
