/*
 * Supplies Toothpick with a new ResetPasswordFormRepository per request, wrapping the
 * FormFieldResolver that the requesting scope provides.
 */
package fr.m6.m6replay.feature.resetpassword;

import toothpick.Factory;
import toothpick.Scope;

/**
 * The form screen asks the scope for this repository by its class.
 */
public final class ResetPasswordFormRepository__Factory implements Factory<ResetPasswordFormRepository> {
  @Override
  @SuppressWarnings("unchecked")
  public ResetPasswordFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Only the FormFieldResolver type is looked up; it becomes the constructor's only argument.
    app.resetpassword.FormFieldResolver resetPasswordFormRepository = targetScope.getInstance(app.resetpassword.FormFieldResolver.class);
    return new ResetPasswordFormRepository(resetPasswordFormRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * False across all five flags, so the repository is neither scoped nor cached and each lookup
   * gets its own.
   */
  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
