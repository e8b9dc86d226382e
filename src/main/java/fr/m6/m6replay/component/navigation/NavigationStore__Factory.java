/*
 * Supplies NavigationStore instances to Toothpick by calling its no-argument constructor without
 * reading the given scope. All flag methods return false, so no scope binding or caching is
 * requested by this factory.
 */
package fr.m6.m6replay.component.navigation;

import toothpick.Factory;
import toothpick.Scope;

public final class NavigationStore__Factory implements Factory<NavigationStore> {

  @Override
  public NavigationStore createInstance(Scope scope) {
    // With no dependencies, the scope argument plays no part here.
    return new NavigationStore();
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
  public boolean hasScopeAnnotation() {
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
}
