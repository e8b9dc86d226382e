/*
 * Creates a DeviceSettingsPreferencesManager for Toothpick from the Android Context resolved in
 * the requesting scope. DeviceSettingsFragment__MemberInjector requests this type when filling a
 * fragment.
 */
package fr.m6.m6replay.feature.devicesettings;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class DeviceSettingsPreferencesManager__Factory implements Factory<DeviceSettingsPreferencesManager> {
  @Override
  public DeviceSettingsPreferencesManager createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    Context param1 = scope1.getInstance(android.content.Context.class);
    return new DeviceSettingsPreferencesManager(param1);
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
    // Because no singleton flag is set, two fragments injected from a scope without a binding for
    // this type each receive their own manager.
    return false;
  }
}
