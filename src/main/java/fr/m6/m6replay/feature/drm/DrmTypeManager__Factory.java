/*
 * Builds a DrmTypeManager for the Toothpick injector, resolving its
 * DeviceSettingsPreferencesManager from the scope the request is made in. All five annotation
 * flags return false, so the injector treats the type as unscoped and calls createInstance for
 * each request rather than keeping one instance.
 */
package fr.m6.m6replay.feature.drm;

import fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager;

import toothpick.Factory;
import toothpick.Scope;

public final class DrmTypeManager__Factory implements Factory<fr.m6.m6replay.feature.drm.DrmTypeManager> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public fr.m6.m6replay.feature.drm.DrmTypeManager createInstance(Scope scope1) {
    Scope scope = getTargetScope(scope1);
    DeviceSettingsPreferencesManager deviceSettingsPreferencesManager = scope.getInstance(fr.m6.m6replay.feature.devicesettings.DeviceSettingsPreferencesManager.class);
    return new fr.m6.m6replay.feature.drm.DrmTypeManager(deviceSettingsPreferencesManager);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    // Returning the given scope unchanged means the dependency is looked up in the requesting
    // scope and its parents.
    return scope;
  }
}
