/*
 * Builds SettingsChangePasswordFragment instances for the Toothpick injector. createInstance calls
 * the no-argument constructor, then injects the fields through
 * SettingsChangePasswordFragment__MemberInjector, using the given scope unchanged. Every
 * annotation flag returns false, so no scope or singleton binding applies, and each call yields a
 * new fragment.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsChangePasswordFragment__Factory implements Factory<SettingsChangePasswordFragment> {
  private MemberInjector<SettingsChangePasswordFragment> memberInjector = new SettingsChangePasswordFragment__MemberInjector();

  @Override
  public SettingsChangePasswordFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SettingsChangePasswordFragment fragment = new SettingsChangePasswordFragment();
    memberInjector.inject(fragment, targetScope);
    return fragment;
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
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
}
