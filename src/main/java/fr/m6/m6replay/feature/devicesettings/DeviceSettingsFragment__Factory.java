/*
 * Builds a DeviceSettingsFragment by calling its no-argument constructor, then running
 * DeviceSettingsFragment__MemberInjector on it with the requesting scope. That injector sets the
 * preferences manager, the download-to-go check and the downloader fields.
 */
package fr.m6.m6replay.feature.devicesettings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeviceSettingsFragment__Factory implements Factory<DeviceSettingsFragment> {
  /**
   * Held for the factory's lifetime and shared by every createInstance call.
   */
  private MemberInjector<DeviceSettingsFragment> memberInjector = new DeviceSettingsFragment__MemberInjector();

  @Override
  public DeviceSettingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DeviceSettingsFragment deviceSettingsFragment = new DeviceSettingsFragment();
    // Skipping this step would return a fragment whose injected fields are still unset.
    memberInjector.inject(deviceSettingsFragment, targetScope);
    return deviceSettingsFragment;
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
    return false;
  }
}
