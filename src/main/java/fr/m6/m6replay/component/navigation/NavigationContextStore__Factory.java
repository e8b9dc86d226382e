/*
 * Supplies NavigationContextStore instances to Toothpick through the no-argument constructor,
 * ignoring the scope passed in. Every flag method returns false, so this factory asks for no scope
 * binding or caching.
 */
package fr.m6.m6replay.component.navigation;

import toothpick.Factory;
import toothpick.Scope;

public final class NavigationContextStore__Factory implements Factory<NavigationContextStore> {

  @Override
  public NavigationContextStore createInstance(Scope scope) {
    // Nothing is injected, so no lookup in the scope is needed.
    return new NavigationContextStore();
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
