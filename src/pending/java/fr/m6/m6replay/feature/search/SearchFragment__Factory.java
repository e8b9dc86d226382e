/*
 * Toothpick factory for SearchFragment: it creates the fragment with its no-argument constructor,
 * then passes it to SearchFragment__MemberInjector, which sets its injected members from the same
 * scope.
 */
package fr.m6.m6replay.feature.search;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SearchFragment__Factory implements Factory<fr.m6.m6replay.feature.search.SearchFragment> {
  /**
   * A single injector instance is made with the factory and reused for each fragment.
   */
  private MemberInjector<fr.m6.m6replay.feature.search.SearchFragment> memberInjector = new fr.m6.m6replay.feature.search.SearchFragment__MemberInjector();
  
  public SearchFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    fr.m6.m6replay.feature.search.SearchFragment searchFragment = new fr.m6.m6replay.feature.search.SearchFragment();
    // Injection happens before returning, so callers get the fragment with its members already
    // set.
    memberInjector.inject(searchFragment, scope);
    return searchFragment;
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * All flags are false, so no fragment is cached between calls.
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
