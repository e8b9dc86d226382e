/*
 * Builds a SocialLinkAccountUseCase for Toothpick, passing it the AccountRepository bound in the
 * requesting scope or a parent. Every flag is false and the scope passes through, so each request
 * returns a fresh instance. SubmitLinkAccountUseCase__Factory resolves this type before
 * SiteLinkAccountUseCase.
 */
package fr.m6.m6replay.feature.linkaccount.domain.usecase;

import toothpick.Factory;
import toothpick.Scope;

public final class SocialLinkAccountUseCase__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.domain.usecase.SocialLinkAccountUseCase> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.domain.usecase.SocialLinkAccountUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    return new fr.m6.m6replay.feature.linkaccount.domain.usecase.SocialLinkAccountUseCase(accountRepository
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

  /**
   * Keeping the caller's scope lets a child scope supply its own AccountRepository binding for
   * this use case.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
