/*
 * Creates a SettingsFragment for Toothpick with its no-argument constructor, then has
 * SettingsFragment__MemberInjector fill its injected fields from the same target scope. Because
 * injection follows construction, the fragment's constructor runs before those fields are set.
 */
package fr.m6.m6replay.feature.settings.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsFragment__Factory implements Factory<SettingsFragment> {
  @Override
  public SettingsFragment createInstance(Scope scope) {
    Scope scope2 = getTargetScope(scope);
    SettingsFragment fragment = new SettingsFragment();
    memberInjector.inject(fragment, scope2);
    return fragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Created with the factory and shared by every createInstance call.
   */
  private MemberInjector<SettingsFragment> memberInjector = new SettingsFragment__MemberInjector();

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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

}
