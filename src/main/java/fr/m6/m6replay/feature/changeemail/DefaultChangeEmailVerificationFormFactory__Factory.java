/*
 * Creates a DefaultChangeEmailVerificationFormFactory for Toothpick from three dependencies
 * resolved in the requesting scope: an AccountResourceProvider, an EmailVerificationFormValidator
 * and a ChangeEmailDataSource. DefaultChangeEmailFormFactory's factory also requests
 * ChangeEmailDataSource, so whether the two receive one shared instance depends on how that type
 * is bound. Every annotation flag returns false, so this object itself is never cached.
 */
package fr.m6.m6replay.feature.changeemail;

import app.account.AccountResourceProvider;
import app.account.EmailVerificationFormValidator;
import app.consent.ChangeEmailDataSource;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ALL")
public final class DefaultChangeEmailVerificationFormFactory__Factory implements Factory<DefaultChangeEmailVerificationFormFactory> {
  @Override
  public DefaultChangeEmailVerificationFormFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AccountResourceProvider accountResourceProvider = targetScope.getInstance(AccountResourceProvider.class);
    EmailVerificationFormValidator emailVerificationFormValidator = targetScope.getInstance(EmailVerificationFormValidator.class);
    ChangeEmailDataSource changeEmailDataSource = targetScope.getInstance(ChangeEmailDataSource.class);
    // Arguments follow the constructor's order: resource provider, then validator, then data
    // source.
    return new DefaultChangeEmailVerificationFormFactory(accountResourceProvider, emailVerificationFormValidator, changeEmailDataSource);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
