/*
 * Supplies FormAppRatingFragment objects to Toothpick: createInstance constructs the fragment with
 * no arguments, then hands it with the target scope to the FormAppRatingFragment__MemberInjector
 * held in memberInjector, which sets its injected fields. The flag methods report no scope,
 * singleton or releasable marker, and each call produces a separate fragment.
 */
package fr.m6.m6replay.feature.rating.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FormAppRatingFragment__Factory implements Factory<fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment> {
  @Override
  public fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment createInstance(
      Scope scope) {
    Scope scope1 = getTargetScope(scope);
    fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment fragment = new fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment();
    // Injection must follow construction, as the injector writes fields on an existing object;
    // skipping it leaves resourceManager unset.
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

  private MemberInjector<fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment> memberInjector = new fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment__MemberInjector();
}
