/*
 * Lets the Toothpick injector create a ChangeEmailVerificationViewModel; the constructor takes no
 * arguments, so the scope is never queried and every call returns a fresh instance.
 */
package fr.m6.m6replay.feature.accountinformation.view;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangeEmailVerificationViewModel__Factory implements Factory<ChangeEmailVerificationViewModel> {
  @Override
  public ChangeEmailVerificationViewModel createInstance(Scope scope) {
    return new ChangeEmailVerificationViewModel();
  }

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

  /**
   * Reporting false here and in the other flag methods tells the injector not to cache the result
   * or tie it to a particular scope.
   */
  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
