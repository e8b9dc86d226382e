/*
 * Supplies ConsentPayloadFactory instances to Toothpick through a plain no-argument constructor.
 * Every annotation flag is false, so the type is unscoped and nothing is cached.
 */
package fr.m6.m6replay.feature.gdpr.api;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentPayloadFactory__Factory implements Factory<ConsentPayloadFactory> {
  @Override
  public ConsentPayloadFactory createInstance(Scope scope) {
    // The scope is not consulted because the constructor takes no dependencies, so getTargetScope
    // is not called on this path.
    return new ConsentPayloadFactory();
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
