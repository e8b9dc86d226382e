package fr.m6.m6replay.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * @generated
 */
@SuppressWarnings({
  "unchecked",
  "rawtypes",
})
public final class DeviceConsentFragment__Factory implements Factory<DeviceConsentFragment> {
  private MemberInjector<DeviceConsentFragment> memberInjector = new DeviceConsentFragment__MemberInjector();

  @Override
  public DeviceConsentFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DeviceConsentFragment deviceConsentFragment = new DeviceConsentFragment();
    memberInjector.inject(deviceConsentFragment, targetScope);
    return deviceConsentFragment;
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
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
}
