/*
 * Creates EmptyFormFactory for Toothpick through its no-argument constructor without touching the
 * scope. All flag methods return false, so no instance is cached, and getTargetScope simply hands
 * back the scope it is given.
 */
package fr.m6.m6replay.feature.fields.data.factory;

import toothpick.Factory;
import toothpick.Scope;

public final class EmptyFormFactory__Factory implements Factory<EmptyFormFactory> {
  @Override
  public EmptyFormFactory createInstance(Scope scope) {
    return new EmptyFormFactory();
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
  public boolean hasProvidesReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }
}
