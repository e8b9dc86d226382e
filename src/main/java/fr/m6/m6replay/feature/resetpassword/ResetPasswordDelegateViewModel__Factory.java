package fr.m6.m6replay.feature.resetpassword;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Builds the reset-password form's view model around the tagging plan taken from the scope. Every
 * flag is false, so each call yields a fresh view model.
 */
public final class ResetPasswordDelegateViewModel__Factory implements Factory<ResetPasswordDelegateViewModel> {
  @Override
  public ResetPasswordDelegateViewModel createInstance(Scope scope) {
    Scope scope1 = getTargetScope(scope);
    tagging.TaggingPlan param1 = scope1.getInstance(tagging.TaggingPlan.class);
    return new ResetPasswordDelegateViewModel(param1);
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
