/*
 * Toothpick factory that builds a SettingsPreferencesFragment with its no-argument constructor and
 * then injects its members into the requested scope through
 * SettingsPreferencesFragment__MemberInjector. Every annotation flag returns false and
 * getTargetScope returns the scope it is given, so the fragment is created in whatever scope asks
 * for it and is not held as a singleton.
 */
package fr.m6.m6replay.fragment.settings;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SettingsPreferencesFragment__Factory implements Factory<SettingsPreferencesFragment> {
  private MemberInjector<SettingsPreferencesFragment> memberInjector;

  public SettingsPreferencesFragment__Factory() {
    memberInjector = new SettingsPreferencesFragment__MemberInjector();
  }

  @Override public SettingsPreferencesFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SettingsPreferencesFragment settingsPreferencesFragment = new SettingsPreferencesFragment();
    memberInjector.inject(settingsPreferencesFragment, targetScope);
    return settingsPreferencesFragment;
  }

  @Override public boolean hasReleasableAnnotation() {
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

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
