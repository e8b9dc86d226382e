/*
 * Builds a SettingsFragmentViewModel for Toothpick and gives it the one GigyaManager dependency,
 * resolved from the scope the request comes from. The false flags below mean that every request
 * constructs a fresh view model instead of reusing a cached one.
 */
package fr.m6.m6replay.feature.settings.presentation;

import com.sollevia.gigya.GigyaManager;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unused")
public final class SettingsFragmentViewModel__Factory implements Factory<SettingsFragmentViewModel> {
  @Override
  public SettingsFragmentViewModel createInstance(Scope scope) {
    // If the scope cannot supply a GigyaManager, getInstance fails here and the constructor is
    // never reached.
    GigyaManager gigyaManager = getTargetScope(scope).getInstance(GigyaManager.class);
    return new SettingsFragmentViewModel(gigyaManager);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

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
