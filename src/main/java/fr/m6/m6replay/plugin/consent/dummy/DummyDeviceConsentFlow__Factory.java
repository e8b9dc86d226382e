/*
 * Supplies DummyDeviceConsentFlow as a singleton held in the root scope: the scope and singleton
 * flags are true and getTargetScope walks up to the root.
 */
package fr.m6.m6replay.plugin.consent.dummy;

import toothpick.Factory;
import toothpick.Scope;

public final class DummyDeviceConsentFlow__Factory implements Factory<DummyDeviceConsentFlow> {
  @Override
  public DummyDeviceConsentFlow createInstance(Scope scope) {
    return new DummyDeviceConsentFlow();
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return true;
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return true;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Any child scope asking for this flow is redirected to the root, so all of them share the one
    // instance Toothpick caches there.
    return scope.getRootScope();
  }
}
