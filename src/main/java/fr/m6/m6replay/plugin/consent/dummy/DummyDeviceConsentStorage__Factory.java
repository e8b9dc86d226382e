/*
 * Supplies DummyDeviceConsentStorage as a singleton held in the root scope: the scope and
 * singleton flags are true and getTargetScope walks up to the root.
 */
package fr.m6.m6replay.plugin.consent.dummy;

import toothpick.Factory;
import toothpick.Scope;

public final class DummyDeviceConsentStorage__Factory implements Factory<DummyDeviceConsentStorage> {
  @Override
  public DummyDeviceConsentStorage createInstance(Scope scope) {
    return new DummyDeviceConsentStorage();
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
    // Redirecting to the root is what lets the activity's injected field and the state provider
    // see the same storage object.
    return scope.getRootScope();
  }
}
