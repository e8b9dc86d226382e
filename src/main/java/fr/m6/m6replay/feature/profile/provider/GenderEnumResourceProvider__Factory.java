/*
 * Supplies a GenderEnumResourceProvider through Toothpick by calling its no-argument constructor,
 * so no other binding is needed to build it.
 */
package fr.m6.m6replay.feature.profile.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class GenderEnumResourceProvider__Factory implements Factory<GenderEnumResourceProvider> {
  /**
   * The scope argument is never read, so the result does not depend on which scope asks.
   */
  @Override
  @SuppressWarnings("unchecked")
  public GenderEnumResourceProvider createInstance(Scope scope) {
    return new GenderEnumResourceProvider();
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Every flag is false, so nothing here asks Toothpick to cache the provider or bind it to a
   * scope.
   */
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
