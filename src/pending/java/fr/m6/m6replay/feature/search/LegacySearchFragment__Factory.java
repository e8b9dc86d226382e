/*
 * Toothpick factory for LegacySearchFragment: it creates the fragment with its no-argument
 * constructor, then passes it to LegacySearchFragment__MemberInjector, which sets its injected
 * members from the same scope.
 */
package fr.m6.m6replay.feature.search;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class LegacySearchFragment__Factory implements Factory<fr.m6.m6replay.feature.search.LegacySearchFragment> {
  /**
   * The injector is created once with the factory and shared by every fragment it builds.
   */
  private MemberInjector<fr.m6.m6replay.feature.search.LegacySearchFragment> memberInjector = new fr.m6.m6replay.feature.search.LegacySearchFragment__MemberInjector();
  
  public LegacySearchFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    fr.m6.m6replay.feature.search.LegacySearchFragment legacySearchFragment = new fr.m6.m6replay.feature.search.LegacySearchFragment();
    // Members are injected before the fragment is returned, so it never reaches callers
    // half-initialised.
    memberInjector.inject(legacySearchFragment, scope);
    return legacySearchFragment;
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * Every flag is false, so each call produces a fresh fragment.
   */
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
  
  public boolean hasScopeAnnotation() {
    return false;
  }
}
