/*
 * Toothpick factory that builds a SettingsSubscriptionsFragment with its no-argument constructor,
 * then fills its injected fields through the member injector in the scope it is given. Every
 * annotation query returns false, so instances are neither scoped, singleton nor releasable.
 * getTargetScope hands back the passed scope unchanged.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsSubscriptionsFragment__Factory implements Factory<SettingsSubscriptionsFragment> {
  private MemberInjector<SettingsSubscriptionsFragment> memberInjector = new SettingsSubscriptionsFragment__MemberInjector();

  @Override public SettingsSubscriptionsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SettingsSubscriptionsFragment settingsSubscriptionsFragment = new SettingsSubscriptionsFragment();
    // Fields are injected after construction and before the instance is returned, so callers never
    // see it half-built.
    memberInjector.inject(settingsSubscriptionsFragment, targetScope);
    return settingsSubscriptionsFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
