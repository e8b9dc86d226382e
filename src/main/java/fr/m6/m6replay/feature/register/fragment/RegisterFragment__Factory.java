/*
 * Toothpick factory for RegisterFragment: it calls the no-argument constructor, then hands the new
 * fragment to a RegisterFragment__MemberInjector, which fills the fragment's injected fields from
 * the same scope.
 */
package fr.m6.m6replay.feature.register.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RegisterFragment__Factory implements Factory<fr.m6.m6replay.feature.register.fragment.RegisterFragment> {
  /**
   * One injector is created with the factory and reused for every fragment this factory builds.
   */
  private MemberInjector<fr.m6.m6replay.feature.register.fragment.RegisterFragment> memberInjector = new fr.m6.m6replay.feature.register.fragment.RegisterFragment__MemberInjector();
  
  public RegisterFragment createInstance(Scope scope) {
    scope = getTargetScope(scope);
    fr.m6.m6replay.feature.register.fragment.RegisterFragment registerFragment = new fr.m6.m6replay.feature.register.fragment.RegisterFragment();
    // Injection runs before the fragment is returned, so callers always receive it with its
    // injected fields already set.
    memberInjector.inject(registerFragment, scope);
    return registerFragment;
  }
  
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  
  /**
   * All flags are false, so no fragment is cached and every call yields a fresh one.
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
