/*
 * Builds a SiteLinkAccountUseCase for Toothpick from the AccountRepository of the requesting
 * scope. No scope or singleton flag is set, so a new instance is made per request.
 * SubmitLinkAccountUseCase__Factory requests this type next to SocialLinkAccountUseCase, which
 * takes the same single dependency.
 */
package fr.m6.m6replay.feature.linkaccount.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class SiteLinkAccountUseCase__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // If no AccountRepository is reachable from this scope, getInstance throws and no use case is
    // built.
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    return new fr.m6.m6replay.feature.linkaccount.domain.usecase.SiteLinkAccountUseCase(accountRepository
    );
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
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
