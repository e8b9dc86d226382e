/*
 * Produces SuccessfulAppRatingFragment instances for Toothpick: createInstance constructs the
 * fragment with no arguments, then memberInjector writes its injected fields from the target scope
 * before the fragment is returned. The target scope is the given scope itself, the flag methods
 * report no scope, singleton or releasable marker, and each call gives a new fragment.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SuccessfulAppRatingFragment__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment fragment = new fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment();
    memberInjector.inject(fragment, scope1);
    return fragment;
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
  public boolean hasSingletonAnnotation() {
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * Holds a SuccessfulAppRatingFragment__MemberInjector created with the factory and reused for
   * every fragment it builds.
   */
  private MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment> memberInjector = new fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment__MemberInjector();
}
