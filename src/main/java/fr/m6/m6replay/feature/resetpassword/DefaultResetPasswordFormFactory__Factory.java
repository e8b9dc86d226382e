/*
 * Builds the default reset-password form factory for Toothpick from three scope lookups: the
 * reset-password resource provider, the e-mail validator and the account resource provider. They
 * are passed to the constructor in that order.
 */
package fr.m6.m6replay.feature.resetpassword;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultResetPasswordFormFactory__Factory implements Factory<DefaultResetPasswordFormFactory> {
  @Override
  @SuppressWarnings("unchecked")
  public DefaultResetPasswordFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Asks for the ResetPasswordResourceProvider type, so the implementation that arrives depends
    // on the scope's binding, not on this factory.
    passwordreset.ResetPasswordResourceProvider resetPasswordResourceProvider = targetScope.getInstance(passwordreset.ResetPasswordResourceProvider.class);
    validation.EmailValidator emailValidator = targetScope.getInstance(validation.EmailValidator.class);
    app.account.AccountResourceProvider accountResourceProvider = targetScope.getInstance(app.account.AccountResourceProvider.class);
    return new DefaultResetPasswordFormFactory(resetPasswordResourceProvider, emailValidator, accountResourceProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * All flags are false, meaning no scope annotation and no caching, so every request builds a new
   * form factory.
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
