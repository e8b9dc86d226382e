/*
 * Lets the Toothpick injector create a ChangeEmailViewModel through its no-argument constructor,
 * ignoring the passed scope, so each request gets a new instance.
 */
package fr.m6.m6replay.feature.accountinformation.view;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangeEmailViewModel__Factory implements Factory<ChangeEmailViewModel> {
  @Override
  public ChangeEmailViewModel createInstance(Scope scope) {
    return new ChangeEmailViewModel();
  }

  /**
   * createInstance never calls this, since there is nothing to resolve; it simply hands the
   * caller's scope back.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
