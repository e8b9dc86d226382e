/*
 * Creates a LocalProgramListFragment for Toothpick with its no-argument constructor. A member
 * injector then fills its fields from the scope before the fragment is returned. The scope is used
 * as given, and all annotation flags return false.
 */
package fr.m6.m6replay.feature.offline.programs.presentation;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class LocalProgramListFragment__Factory implements Factory<LocalProgramListFragment> {
  /**
   * One injector per factory, reused for every fragment this factory builds.
   */
  private MemberInjector<LocalProgramListFragment> memberInjector = new LocalProgramListFragment__MemberInjector();

  @Override public LocalProgramListFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    LocalProgramListFragment localProgramListFragment = new LocalProgramListFragment();
    // Injection runs after construction and before the return, so callers get a fragment whose
    // injected field is already set.
    memberInjector.inject(localProgramListFragment, targetScope);
    return localProgramListFragment;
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

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
