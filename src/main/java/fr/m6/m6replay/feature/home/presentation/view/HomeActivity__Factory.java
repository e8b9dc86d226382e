/*
 * Creates a HomeActivity with its no-argument constructor, then hands it to a
 * HomeActivity__MemberInjector to fill injected members from the same scope. Construction must
 * come first because the injector writes into an existing object. No annotation flag is set, so
 * each call returns a new activity.
 */
package fr.m6.m6replay.feature.home.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeActivity__Factory implements Factory<HomeActivity> {
  /**
   * One injector is created per factory and reused for every createInstance call.
   */
  private MemberInjector<HomeActivity> memberInjector = new HomeActivity__MemberInjector();

  @Override
  public HomeActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HomeActivity homeActivity = new HomeActivity();
    memberInjector.inject(homeActivity, targetScope);
    return homeActivity;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
