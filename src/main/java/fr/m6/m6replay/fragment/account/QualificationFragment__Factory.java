/*
 * Toothpick factory that makes a new QualificationFragment with its no-argument constructor and
 * then fills its fields through QualificationFragment__MemberInjector, using the scope it is
 * given.
 */
package fr.m6.m6replay.fragment.account;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class QualificationFragment__Factory implements Factory<QualificationFragment> {
  private MemberInjector<QualificationFragment> memberInjector = new QualificationFragment__MemberInjector();

  @Override
  public QualificationFragment createInstance(Scope scope) {
    // getTargetScope returns its argument unchanged, so injection draws from the caller's scope.
    scope = getTargetScope(scope);
    QualificationFragment qualificationFragment = new QualificationFragment();
    memberInjector.inject(qualificationFragment, scope);
    return qualificationFragment;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All five annotation checks return false: nothing marks the fragment as scoped, singleton or
   * releasable.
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
