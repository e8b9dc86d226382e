/*
 * Toothpick factory that creates the fragment with its no-argument constructor and runs the member
 * injector against the given scope, so the account repository is filled in. It reports no scope,
 * singleton or releasable annotations.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SettingsEditAccountFragment__Factory implements Factory<SettingsEditAccountFragment> {
  private MemberInjector<SettingsEditAccountFragment> memberInjector =
      new fr.m6.m6replay.fragment.settings.SettingsEditAccountFragment__MemberInjector();

  /**
   * Injection uses the scope returned by getTargetScope, which is the caller's own scope.
   */
  @Override public SettingsEditAccountFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SettingsEditAccountFragment settingsEditAccountFragment = new fr.m6.m6replay.fragment.settings.SettingsEditAccountFragment();
    memberInjector.inject(settingsEditAccountFragment, targetScope);
    return settingsEditAccountFragment;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
