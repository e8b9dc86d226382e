/*
 * Creates a DeviceConsentEntryActivity through its no-argument constructor, then fills its
 * injected fields with DeviceConsentEntryActivity__MemberInjector. Construction and field
 * injection are two separate steps run against the same target scope.
 */
package fr.m6.m6replay.feature.consent.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DeviceConsentEntryActivity__Factory implements Factory<DeviceConsentEntryActivity> {
  /**
   * Created once with the factory and reused for every instance this factory builds.
   */
  private MemberInjector<DeviceConsentEntryActivity> memberInjector = new DeviceConsentEntryActivity__MemberInjector();

  @Override
  public DeviceConsentEntryActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DeviceConsentEntryActivity deviceConsentEntryActivity = new DeviceConsentEntryActivity();
    // Injection must follow construction; the activity's deviceConsentFlow field holds the
    // StartupRouter only after this call returns.
    memberInjector.inject(deviceConsentEntryActivity, targetScope);
    return deviceConsentEntryActivity;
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
