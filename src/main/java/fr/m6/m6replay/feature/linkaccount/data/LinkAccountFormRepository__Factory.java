/*
 * Builds a LinkAccountFormRepository for Toothpick from an AccountRepository and a FormSubmitter
 * taken from the requesting scope. Every flag is false, so the repository is unscoped and each
 * injection point gets its own one. The two objects it holds can still be shared if their own
 * bindings are scoped.
 */
package fr.m6.m6replay.feature.linkaccount.data;

import toothpick.Factory;
import toothpick.Scope;

public final class LinkAccountFormRepository__Factory implements Factory<fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository> {
  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.account.AccountRepository accountRepository = targetScope.getInstance(app.account.AccountRepository.class);
    // This lookup runs after AccountRepository is resolved, and a failure here leaves nothing
    // constructed.
    app.form3.FormSubmitter formSubmitter = targetScope.getInstance(app.form3.FormSubmitter.class);
    return new fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository(accountRepository
        , formSubmitter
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
