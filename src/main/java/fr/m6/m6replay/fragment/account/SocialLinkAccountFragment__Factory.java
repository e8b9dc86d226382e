/*
 * Toothpick factory for SocialLinkAccountFragment: createInstance constructs a new fragment and
 * immediately runs SocialLinkAccountFragment__MemberInjector on it with the scope it was given.
 */
package fr.m6.m6replay.fragment.account;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SocialLinkAccountFragment__Factory implements Factory<SocialLinkAccountFragment> {
  private MemberInjector<SocialLinkAccountFragment> memberInjector = new SocialLinkAccountFragment__MemberInjector();

  @Override
  public SocialLinkAccountFragment createInstance(Scope scope) {
    // The target scope is the argument as passed, so the caller's scope supplies the dependencies.
    scope = getTargetScope(scope);
    SocialLinkAccountFragment socialLinkAccountFragment = new SocialLinkAccountFragment();
    memberInjector.inject(socialLinkAccountFragment, scope);
    return socialLinkAccountFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation checks return false, so the fragment is neither bound to a scope nor a
   * singleton nor releasable.
   */
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
