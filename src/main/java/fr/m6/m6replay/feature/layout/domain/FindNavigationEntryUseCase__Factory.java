/*
 * Lets Toothpick create FindNavigationEntryUseCase, which takes no constructor arguments, so the
 * scope is never read while building it.
 */
package fr.m6.m6replay.feature.layout.domain;

import toothpick.Factory;
import toothpick.Scope;

public final class FindNavigationEntryUseCase__Factory implements Factory<FindNavigationEntryUseCase> {
  @Override
  public FindNavigationEntryUseCase createInstance(Scope scope) {
    // The scope argument is unused here, and each call returns a new, separate instance because no
    // singleton flag is set.
    return new FindNavigationEntryUseCase();
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
