/*
 * Builds a fresh DummyDeviceConsentStateProvider on every request, wrapping the
 * DummyDeviceConsentStorage resolved from the requesting scope. No flag is set, so the provider
 * itself is unscoped and not cached.
 */
package fr.m6.m6replay.plugin.consent.dummy;

import toothpick.Factory;
import toothpick.Scope;

public final class DummyDeviceConsentStateProvider__Factory implements Factory<DummyDeviceConsentStateProvider> {
  @Override
  public DummyDeviceConsentStateProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // When this resolves through DummyDeviceConsentStorage__Factory, the storage is the root-scope
    // singleton, so every provider and the injected DummyConsentActivity read and write the same
    // object.
    DummyDeviceConsentStorage dummyDeviceConsentStorage = targetScope.getInstance(DummyDeviceConsentStorage.class);
    DummyDeviceConsentStateProvider dummyDeviceConsentStateProvider = new DummyDeviceConsentStateProvider(dummyDeviceConsentStorage);
    return dummyDeviceConsentStateProvider;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
