/*
 * Builds a ChangePasswordViewModel for the Toothpick injector, resolving the AuthSession it needs
 * from the requesting scope and handing it to the constructor.
 */
package fr.m6.m6replay.feature.accountinformation.view;

import app.account.AuthSession;

import toothpick.Factory;
import toothpick.Scope;

public final class ChangePasswordViewModel__Factory implements Factory<ChangePasswordViewModel> {
  @Override
  public ChangePasswordViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The AuthSession must be reachable from the caller's scope; it is fetched before the
    // constructor runs, so a failed lookup means no view model is created.
    AuthSession param1 = targetScope.getInstance(AuthSession.class);
    return new ChangePasswordViewModel(param1);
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

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
