/*
 * Creates GotoStoreAppRatingFragment for Toothpick: a new fragment comes from the no-argument
 * constructor, then memberInjector, a GotoStoreAppRatingFragment__MemberInjector, fills its fields
 * from the target scope. Since getTargetScope returns its argument, that is the scope passed in;
 * the flag methods report no scope, singleton or releasable marker.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class GotoStoreAppRatingFragment__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment fragment = new fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment();
    // Done before returning, so callers never receive the fragment with resourceManager still
    // unset.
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
   * Made once when the factory is created and reused by every createInstance call.
   */
  private MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment> memberInjector = new fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment__MemberInjector();
}
