/*
 * Creates ProfileFragment through its no-argument constructor and then fills its dependencies
 * through ProfileFragment__MemberInjector, since the fragment takes no constructor arguments.
 */
package fr.m6.m6replay.feature.fields.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ProfileFragment__Factory implements Factory<ProfileFragment> {
  /**
   * One injector instance is held by the factory and reused for every fragment it creates.
   */
  private MemberInjector<ProfileFragment> memberInjector = new ProfileFragment__MemberInjector();

  @Override
  public ProfileFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ProfileFragment profileFragment = new ProfileFragment();
    // Injection uses the same target scope and runs before the fragment is returned, so the caller
    // receives a fragment whose injected members are already set.
    memberInjector.inject(profileFragment, targetScope);
    return profileFragment;
  }

  @Override
  public boolean hasReleasableAnnotation() {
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
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
