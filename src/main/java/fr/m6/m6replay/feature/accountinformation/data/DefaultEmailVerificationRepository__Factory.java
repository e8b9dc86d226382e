/*
 * Wraps the AccountRepository bound in the requesting scope in a new
 * DefaultEmailVerificationRepository on every createInstance call.
 */
package fr.m6.m6replay.feature.accountinformation.data;

import app.account.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultEmailVerificationRepository__Factory implements Factory<DefaultEmailVerificationRepository> {
  @Override
  public DefaultEmailVerificationRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Requesting this repository therefore also requires AccountRepository to be resolvable from
    // the same scope.
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    return new DefaultEmailVerificationRepository(accountRepository);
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
    // With every flag false, the container does not hold the repository, so separate requests get
    // separate repositories, each over whatever AccountRepository the scope supplies.
    return false;
  }
}
