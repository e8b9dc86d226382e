/*
 * Supplies MobileNavigationRequestLauncher instances to Toothpick by calling its no-argument
 * constructor, so createInstance never reads the scope it receives. Every flag method returns
 * false, asking for no scope binding or caching.
 */
package fr.m6.m6replay.component.deeplink;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileNavigationRequestLauncher__Factory implements Factory<MobileNavigationRequestLauncher> {

  @Override
  public MobileNavigationRequestLauncher createInstance(Scope scope) {
    // The scope argument is ignored because the launcher needs nothing injected.
    return new MobileNavigationRequestLauncher();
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
