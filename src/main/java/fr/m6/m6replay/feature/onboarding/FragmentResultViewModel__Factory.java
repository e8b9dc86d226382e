/*
 * Supplies FragmentResultViewModel through its no-argument constructor, so createInstance needs
 * nothing from the scope it is given.
 */
package fr.m6.m6replay.feature.onboarding;

import toothpick.Factory;
import toothpick.Scope;

public final class FragmentResultViewModel__Factory implements Factory<FragmentResultViewModel> {
  @Override
  public FragmentResultViewModel createInstance(Scope scope) {
    return new FragmentResultViewModel();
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
    // All five flags are false, so Toothpick neither caches nor releases anything here, and each
    // request gets a separate view model.
    return false;
  }
}
