/*
 * Produces a HomeFragment by calling its no-argument constructor and then letting a
 * HomeFragment__MemberInjector populate its injected members from the caller's scope. Because the
 * flags are all false, every call creates another fragment.
 */
package fr.m6.m6replay.feature.home.presentation.view;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeFragment__Factory implements Factory<HomeFragment> {
  /**
   * Held for the factory's lifetime and reused across calls, so the injector is built once per
   * factory.
   */
  private MemberInjector<HomeFragment> memberInjector = new HomeFragment__MemberInjector();

  @Override
  public HomeFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HomeFragment homeFragment = new HomeFragment();
    // Injection happens after construction and before the fragment is returned, so callers receive
    // it with its members already set.
    memberInjector.inject(homeFragment, targetScope);
    return homeFragment;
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
