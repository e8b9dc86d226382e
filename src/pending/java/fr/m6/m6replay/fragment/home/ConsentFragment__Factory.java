/*
 * Toothpick factory for ConsentFragment: createInstance builds the fragment with its no-argument
 * constructor and runs ConsentFragment__MemberInjector with the caller's scope, which
 * getTargetScope returns unchanged. Every annotation query answers false, so Toothpick treats the
 * type as unscoped and not a singleton, and each call yields a new instance.
 */
package fr.m6.m6replay.fragment.home;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ConsentFragment__Factory implements Factory<fr.m6.m6replay.fragment.home.ConsentFragment> {

  private MemberInjector<fr.m6.m6replay.fragment.home.ConsentFragment> memberInjector = new fr.m6.m6replay.fragment.home.ConsentFragment__MemberInjector();

  @Override public fr.m6.m6replay.fragment.home.ConsentFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    fr.m6.m6replay.fragment.home.ConsentFragment consentFragment = new fr.m6.m6replay.fragment.home.ConsentFragment();
    // Fields are injected after construction, so the constructor cannot use them.
    memberInjector.inject(consentFragment, targetScope);
    return consentFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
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

  @Override public  boolean hasScopeAnnotation() {
    return false;
  }

}
