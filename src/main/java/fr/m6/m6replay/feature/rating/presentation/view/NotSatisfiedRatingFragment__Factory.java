/*
 * Builds NotSatisfiedRatingFragment for Toothpick in two ordered steps: call the no-argument
 * constructor, then pass the fragment and the target scope to memberInjector so its injected
 * fields are filled. The scope used is the one passed in, because getTargetScope returns it
 * unchanged, and the flag methods report no scope, singleton or releasable marker.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class NotSatisfiedRatingFragment__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment fragment = new fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment();
    // Needs an AppRatingResourceManager binding reachable from scope1, as the injector reads one
    // for resourceManager.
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

  private MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment> memberInjector = new fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment__MemberInjector();
}
