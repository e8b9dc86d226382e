/*
 * Supplies DeviceConsentConfigImpl objects to Toothpick; each call to createInstance resolves a
 * ConfigStore from the requesting scope and wraps it in a new DeviceConsentConfigImpl.
 */
package fr.m6.m6replay.feature.consent.inject;

import app.config.ConfigStore;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceConsentConfigImpl__Factory implements Factory<DeviceConsentConfigImpl> {
  @Override
  public DeviceConsentConfigImpl createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    ConfigStore param1 = scope1.getInstance(app.config.ConfigStore.class);
    return new DeviceConsentConfigImpl(param1);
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
    // With this false, sharing a single DeviceConsentConfigImpl depends on how the scope binds it,
    // not on this factory.
    return false;
  }
}
