/*
 * Creates CastDialogChild objects for Toothpick using the no-argument constructor. It then fills
 * their injected fields through a member injector against the same scope.
 */
package fr.m6.m6replay.feature.cast.widget.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class CastDialogChild__Factory implements Factory<CastDialogChild> {
  /**
   * The injector is created once in the factory's constructor and reused for every instance this
   * factory builds.
   */
  private MemberInjector<CastDialogChild> memberInjector;

  public CastDialogChild__Factory() {
    memberInjector = new CastDialogChild__MemberInjector();
  }

  @Override
  public CastDialogChild createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    CastDialogChild castDialogChild = new CastDialogChild();
    // Injection happens after construction and before the return, so callers only receive an
    // object whose cast controller field has been assigned.
    memberInjector.inject(castDialogChild, targetScope);
    return castDialogChild;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
