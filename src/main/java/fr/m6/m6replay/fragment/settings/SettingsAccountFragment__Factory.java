/*
 * Builds SettingsAccountFragment instances for the Toothpick injector. createInstance calls the
 * no-argument constructor, then fills the injected fields through the member injector, using the
 * given scope unchanged. Every annotation flag returns false, so the fragment is tied to no scope,
 * and each call yields a new instance.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsAccountFragment__Factory implements Factory<SettingsAccountFragment> {
  private MemberInjector<SettingsAccountFragment> memberInjector = new SettingsAccountFragment__MemberInjector();

  @Override
  public SettingsAccountFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SettingsAccountFragment fragment = new SettingsAccountFragment();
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
