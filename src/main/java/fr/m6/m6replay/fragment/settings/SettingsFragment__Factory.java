/*
 * Builds SettingsFragment instances for Toothpick. createInstance constructs the fragment with its
 * no-argument constructor and has SettingsFragment__MemberInjector fill its injected field from
 * the scope. Every annotation query answers false, so instances are neither singletons nor
 * releasable, and they are not tied to a scope of their own.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsFragment__Factory implements Factory<SettingsFragment> {
  private MemberInjector<SettingsFragment> memberInjector = new fr.m6.m6replay.fragment.settings.SettingsFragment__MemberInjector();

  @Override public SettingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.settings.SettingsFragment settingsFragment = new fr.m6.m6replay.fragment.settings.SettingsFragment();
    memberInjector.inject(settingsFragment, targetScope);
    return settingsFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  /**
   * The caller's scope is used unchanged as the injection scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
