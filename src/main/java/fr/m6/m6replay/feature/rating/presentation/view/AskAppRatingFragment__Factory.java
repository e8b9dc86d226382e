/*
 * Creates AskAppRatingFragment for Toothpick in two steps: the no-argument constructor, then field
 * injection through the MemberInjector kept in memberInjector. The fragment has no constructor
 * dependencies, so its fields are filled from the target scope right after creation and before it
 * is returned.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AskAppRatingFragment__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment fragment = new fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment();
    // Without this call the fragment's injected fields, such as resourceManager, would stay unset.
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
   * Created once with the factory and reused for each fragment it builds.
   */
  private MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment> memberInjector = new fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment__MemberInjector();
}
