/*
 * Creates a TargetNavigationFragment, then runs TargetNavigationFragment__MemberInjector, which
 * assigns its uriLauncher field from the scope, before returning it. The scope used is the one
 * passed in, and with every flag false each call gives a new fragment.
 */
package fr.m6.m6replay.feature.layout.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class TargetNavigationFragment__Factory implements Factory<TargetNavigationFragment> {
  private MemberInjector<TargetNavigationFragment> memberInjector = new TargetNavigationFragment__MemberInjector();

  @Override
  public TargetNavigationFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    TargetNavigationFragment targetNavigationFragment = new TargetNavigationFragment();
    // This is where uriLauncher receives the UriOpener resolved from targetScope; a fragment built
    // without this step never has that field set by injection.
    memberInjector.inject(targetNavigationFragment, targetScope);
    return targetNavigationFragment;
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
