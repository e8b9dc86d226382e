package fr.m6.m6replay.feature.resetpassword;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds the tablet reset-password screen's view model, which takes nothing. Every flag is false, so
 * each call yields a fresh view model.
 */
public final class ResetPasswordViewModel__Factory implements Factory<ResetPasswordViewModel> {
  @Override
  public ResetPasswordViewModel createInstance(Scope scope) {
    return new ResetPasswordViewModel();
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
